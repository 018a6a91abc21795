package peli;

import java.util.ArrayList;
import java.util.Random;

/**
 * The campaign map. mode holds the state: "Campaign", "Attack", "Campaign Won!", "Campaign Lost!"
 * or "Game Over".
 */
public class Universe {
	
	protected ArrayList<Planet> planets;
	protected ArrayList<Fleet> fleets;
	protected ArrayList<CampaignPlayer> campaignPlayers;
	protected int xSize;
	protected int ySize;
	protected String mode;
	protected Model kentta;
	protected Fleet targetFleet;
	protected Planet targetPlanet;
	protected float playerX;
	protected float playerY;
	protected float playerXvector;
	protected float playerYvector;
	protected Planet homeBase;
	protected boolean pause;
	boolean fleetInTransit;
	private Player player;
	private int enemyPlanets;
	private int ownPlanets;
	private int neutralPlanets;
	private boolean playerInOrbit;
	private int fleetNumber = 0;
	private boolean engage;
	Random r;
	
	private double radius;
	
	public double getRadius() {
		return radius;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public String getMode() {
		return mode;
	}
	
	public boolean isPlayerInOrbit(Planet p){//check distance to the planet
		return areTheyClose(playerX, playerY, p.xx,p.yy);
	}
	
	public void setPlayer(Player pl){
		player = pl;
	}
	
	public Player getPlayer(){
		return player;
	}
	
	Universe(Model model){
		pause = false;
		playerYvector = 0.0f;
		playerXvector = 0.0f;
		playerInOrbit =  true;
		fleetInTransit = false;
		targetFleet = null;
		targetPlanet = null;
		kentta = model;
		mode = "Campaign";
		this.planets = new ArrayList<Planet>();
		this.fleets = new ArrayList<Fleet>();
		this.campaignPlayers = new ArrayList<CampaignPlayer>();
		this.r = new Random();
		
		CampaignPlayer player1 = new CampaignPlayer("Player1", 20,10,0.4f); //((startin planets, startin shipdes, production))
		CampaignPlayer enemy = new CampaignPlayer("Enemy", 10,20,0.3f); //((startin planets, startin shipdes, production))
		CampaignPlayer none = new CampaignPlayer("None", 0,0,0); //((startin planets, startin shipdes, production))
		
		
		for (int j = 0; j <3; j++){
			for (int k = 0; k<4; k++){
			// A 3 × 4 grid of 12 planets, each jittered by 20 to 119 units. Integer division comes
			// first: with xsize 800, the column bases are 0, 560, 1120 and 1680. Every planet
			// starts enemy-owned.
			Planet newPlanet = new Planet(kentta.getXsize()/10*k*7 +this.r.nextInt(100) + 20,kentta.getYsize()/10*j*8 + r.nextInt(100) + 20, "Planet #"+j+k, this, none);
			newPlanet.setOwner(enemy);
			newPlanet.setActualProduction(100);
			this.planets.add(newPlanet);
			}
		}
		// Planet 0 is both homeBase and targetPlanet with the player in orbit, so
		// getPlayerOrbitingPlanet returns it from the start.
		playerX = planets.get(0).xx;  
		playerY = planets.get(0).yy;
		homeBase = targetPlanet = planets.get(0);
		
		planets.get(0).setOwner(player1);
		planets.get(0).setActualProduction(100);
	}
	
	public int getNextFleetNumber(){
		// Pre-increment makes the first fleet number 1.
		return ++this.fleetNumber; //each fleet to be referred to with different number
	}
	
	/**
	 * Recounts on every call. Any value other than "Player1" or "Enemy" returns the neutral count.
	 */
	public int getPlanets(String which){ 
		this.enemyPlanets = 0;
		this.ownPlanets = 0;
		this.neutralPlanets = 0;
		for (Planet p: this.planets){ //based on which we are checking we return correct int value
			if (p.owner.nimi == "Player1")
				this.ownPlanets++;
			if (p.owner.nimi == "Enemy")
				this.enemyPlanets++;
			if (p.owner.nimi == "None")
				this.neutralPlanets++;
		}
		
		if (which == "Player1") return this.ownPlanets;
		if (which == "Enemy") return this.enemyPlanets;
		return this.neutralPlanets;
	}
	
	public void Live(){
		if (this.pause) return;
		if (this.mode == "Campaign Won!" || this.mode == "Campaign Lost!") return; //do nothing once the campaign is over
		
		this.fleetInTransit = false;
		for (Fleet f : fleets)
			if (f.inOrbit == false)
				this.fleetInTransit = true;
		
		for (int j =0; j < fleets.size(); j++){
			Fleet f = fleets.get(j);
			if (f.strength == 0 && f != null) { //clean room. get the dead fleets out of there
				fleets.remove(j);
				j--;			//step back so the next fleet is not skipped
				continue;		//a removed fleet does not act
			}
			f.liveIt();
		}

		for (Planet p: this.planets){
			p.Live(); //actuate movement and production
			}	
		// Win and loss are checked after everything has moved. If both sides reach zero, "Campaign
		// Won!" is set last and stands.
		this.playerLive(); // moves the player
		
		//check for loss/win conditions 
		if (getPlanets("Player1") == 0)
			this.mode = "Campaign Lost!";
		if (getPlanets("Enemy") == 0)
			this.mode = "Campaign Won!";
			
	}
	/**
	 * Strictly less than 1 unit on each axis, a square rather than a circle. A difference of 0.9
	 * counts as close; 1 does not.
	 */
	public boolean areTheyClose(float x1, float y1, float x2, float y2){ //check if points are next to one another
		if (x1+1 > x2 && x1-1 < x2 && y1+1 > y2 && y1-1 < y2)
			return true;
		else return false;
	}
	public void togglePause() { //stop the time... Ha ha.
		if (this.pause == true)
			this.pause = false;
		else this.pause = true;
		
	}
	/**
	 * The respawn point moves only when the fleet sits at a planet. The battle is sized by the
	 * fleet's strength.
	 */
	public void initiateAttackMode(Fleet targ){ //when you collide with the fleet you arrive at model attack mode
		if (player.alive == false) return; //a dead player can't fight anymore
		
		this.targetFleet = targ;
		this.mode = "Attack"; //activate the battle mode
		if (targ.current != null){
			this.homeBase = targ.current; //make it so if you die there, 
		//you re-spawn over the planet the fight started from.
			this.playerInOrbit = true;
		}
		kentta.newGame("Campaign", targ.strength); //one of the rare functions to call the controller(model) once things get rough
	}
	
	/**
	 * Touching any non-player fleet forces an attack even without a click. Moving toward a target
	 * needs engage to be set.
	 */
	private void playerLive(){ //controls how the player reacts based on scenario and key presses
		if (player.alive == false) return;// if you already are dead, you don't need to do anything more
		for (Fleet f: this.fleets){
			if (f.owner.nimi != "Player1"){
				if (this.areTheyClose(f.xx, f.yy, playerX, playerY)){
					this.initiateAttackMode(f); //attack is inevitable if you crash with another fleet
				}
			}
		}
		if (this.targetFleet != null && this.engage == true){//if you click the fleet
			if (this.areTheyClose(this.targetFleet.xx, this.targetFleet.yy, playerX, playerY)){
				//you reached the fleet, so fight it
				this.initiateAttackMode(this.targetFleet);
			}
			else this.playerGetCloserTo(this.targetFleet.xx, this.targetFleet.yy); //otherwise move towards the fleet
		}
		
		if (this.targetPlanet != null && this.engage == true){//if you click the planet
			if (this.areTheyClose(this.targetPlanet.xx, this.targetPlanet.yy, playerX, playerY) && this.playerInOrbit == false){
				//you arrived at the planet...
				this.playerInOrbit = true;	
				this.homeBase = targetPlanet;
				//if the targeted planet is occupied when you arrive...
				if (this.targetPlanet.getFleetInOrbit() != null && this.targetPlanet.getFleetInOrbit().owner.nimi != "Player1")
					this.initiateAttackMode(this.targetPlanet.getFleetInOrbit());
			}
			else if (this.playerInOrbit == false) this.playerGetCloserTo(this.targetPlanet.xx, this.targetPlanet.yy);
		}
		
		// Orbit angle in radians, 0.025 per cycle: one turn takes about 252 cycles before wrapping
		// at 6.28.
		if (this.playerInOrbit == true){ //spin the ship when you reach orbit
			radius += 0.025;
			if (radius >= 6.28) radius = 0;
		}
	}

	public boolean isPlayerInOrbit() {
		return playerInOrbit;
	}

	public void setPlayerInOrbit(boolean playerInOrbit) {
		this.playerInOrbit = playerInOrbit;
	}

	/**
	 * Moves exactly 1 unit per call along the direction to the target, and leaves orbit.
	 */
	private void playerGetCloserTo(float x, float y){ //approach the target (either enemy fleet or planet)
		this.playerInOrbit = false;
		double length = Math.sqrt( (x-playerX) * (x-playerX) + (y-playerY) * (y-playerY) );
		double unitX = (x - playerX) / length;
		double unitY = (y - playerY) / length;
		this.playerX += unitX;
		this.playerY += unitY;
	}

	public ArrayList<Planet> getPlanets() {
		return this.planets;
		
	}

	public Planet getPlayerOrbitingPlanet() {  //the planet the player is orbiting, if any
		if (targetPlanet == homeBase && playerInOrbit == true)
		return homeBase;
		else return null;
		
	}

	/**
	 * targetFleet must be set; the fleet keeps whatever strength survived the battle.
	 */
	public void afterMath(boolean playerAlive, int remainingForce) {
		if (playerAlive == true) {//if you won the game
			this.mode = "Campaign";
			this.targetFleet.strength = remainingForce;
			targetFleet = null; //the battle is over, so drop the target
		}
		else {
			this.mode = "Game Over";
			targetPlanet = null;
			homeBase = null;
			this.targetFleet.strength = remainingForce;
			targetFleet = null;
			
		}
		
	}
	/**
	 * Each round removes one unit. eka loses it with probability ts / (es + ts); for example, es 3
	 * and ts 1 gives 1/4. The loop guard keeps nextInt's bound at 2 or more. If either side starts
	 * at 0, nothing changes, and eka is returned when both are 0.
	 */
	public Fleet battleItOut(Fleet eka, Fleet toka) {
		int es = eka.getStrength();
		int ts = toka.getStrength();
		
			while (es > 0 && ts > 0){
				if (r.nextInt(es + ts) < ts)
				es--;//the stronger side is more likely to inflict the loss
				else ts--;
			}
		eka.strength = es;
		toka.strength = ts;
		//return winner
		if (es==0 && ts > 0) return toka;
		if (ts == 0 && es > 0) return eka;
		return eka; //if both had 0 or less already, no change
		
	}

	public void setCurrentTarget(Fleet target) {
		targetFleet = target; //we use clicks to get this done
		
	}

	/**
	 * Hit boxes are open squares 20 units wide. Fleets are checked after planets, so a clicked
	 * enemy fleet overrides a planet, and later matches overwrite earlier ones. The player's own
	 * fleets are ignored.
	 */
	public void clickedCoordinates(int x, int y, boolean engage) {
		
		for (Planet p: planets){ //a clicked planet replaces any old target
			if (p.xx-10 < x && 
					p.xx+10 > x &&
					p.yy-10<y &&
					p.yy+10>y){	
				this.targetPlanet = p;
				this.targetFleet = null;
				this.playerInOrbit = !engage; //if engaging there is no orbit needed
				this.engage = engage; //so that player can start maneuvering again
				
			}}
		
		for (Fleet f: fleets){
			if (f.xx-10 < x && 
					f.xx+10 > x &&
					f.yy-10<y &&
					f.yy+10>y &&
					f.owner.nimi != "Player1"){	
				this.targetPlanet = null; //you can't orbit a fleet now can you?
				this.setCurrentTarget(f);
				this.playerInOrbit = !engage;
				this.engage = engage;
			}}
	}

	public ArrayList<Fleet> getFleets() {
		return this.fleets;
	}

	public ArrayList<Planet> getPlanetsByOwner(String owner) {
		ArrayList<Planet> palautus = new ArrayList<Planet>();
		for (Planet p: planets){ //find all the planets 
			if (p.owner.nimi == owner)
				palautus.add(p);
		}
		return palautus;
		
	}

	public Planet getPlanet(float xx, float yy) { //checks if the location is near enough to planet
		for (Planet p: this.planets){
			if (areTheyClose(p.xx, p.yy, xx,yy))
					return p;
		}
		return null; //otherwise there is no planet in this location
	}

	/**
	 * The new fleet belongs to the planet's owner, and its strength comes from the planet's
	 * preferred fleet count.
	 */
	public void makeNewFleet(Planet current) {
		Fleet f = new Fleet(current, current.owner, this);
		//create a new fleet at the planet, owned by the owner of the planet
		f.strength = current.getPreferredNumberOfFleets();
		this.fleets.add(f);
		
	}
	public class Location{
		int type;
		String description;
	}

}
