package peli;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

/**
 * The player's ship. Key and fire setters only raise flags; Live consumes them and clears the
 * movement flags every cycle, so input must be re-sent each cycle.
 */
public class Player extends Entity{
	private boolean left;
	private boolean right;
	private boolean up;
	private boolean down;
	private boolean shot;
	private boolean shot2;
	protected boolean fire;
	protected int batteries;
	private ArrayList<String> medals;
	private ArrayList<String> newMedals;
	private String medalString;
	private int numberOfWarheads;
	int howManyFired;
	int howManyHits;
	private int shot2amount;
	private int thrusterRecharge;
	private int weaponRecharge;
	private boolean weaponCharge;
	private boolean thrusterCharge;
	private int shieldRecharge;
	private boolean tacticalDisplay;
	private int score;
	private int ticks;
	private boolean missile;
	
	public int extraMissile = 0;
	
	int acquiredTargets;

	
	/**
	 * The wrap borders equal the model's size. 5000 warheads means 5 whole missiles at the start
	 * (5000 / 1000).
	 */
	public Player(int x, int y, Model model, ArrayList<ArrayList<Atom>> atomTable, boolean twoPlayer){ //creates a player
		super(atomTable);
		ticks = 0;
		current = 0;
		
		world = model;
		speed = 0.01f;
		xVector = 0;
		yVector = 0;
		xsize = world.getXsize(); //sets most attributes by using default values depending on model
		ysize = world.getYsize();
		zoomlevel = world.getZoomLevel();
		xborder = xsize;
		yborder = ysize;
		shot2amount = 50;
		howManyHits = 0;
		howManyFired = 0;
		medals = new ArrayList<String>();
		newMedals = new ArrayList<String>();
		medalString = new String();
		tacticalDisplay = false;
		tuleeSivusta = false;
		deadlyToPlayer = false;
		deadlyToEnemies = true;
		willBeDrawn = true;
		checkCollisions = true;
		isBullet= false;
		missile = false;
		middle = new Point(x,y);
		xx = x;
		yy = y;
		numberOfWarheads = 5000;
		if (twoPlayer == false)
		type = "Player1";
		else type = "Player2";
		lastTime = Sys.getTime();
		fire = true; //the player can shoot right from the start (no wait/reload when starting)
		batteries = 0; //no energy in the weapon batteries
		shields = 15; //the player starts with  shields
		thrusterCharge = false; //charging the thrusters happens on next cycle. at first nothing happens
		weaponCharge = false; //charging the weapons happens on next cycle. at first nothing happens
		down= false; //nobody is pushing the keys at first cycle
		up= false;
		right= false;
		left = false;
		this.state = "Playing"; //player starts in state "Playing". normal state.
		thrusterRecharge = 1; //lowest thruster recharge level
		weaponRecharge = 1; //lowest weapon recharge level
		this.fixMiddle(); //player middle point must be calculated
	}
	
	public void setRight(){ //move right on the next cycle
		 right = true; 
	}

	public boolean getTacticalDisplay() {
		return tacticalDisplay;
	}

	/**
	 * Toggles the tactical display.
	 */
	public void flipTacticalDisplay() {
		if (tacticalDisplay == true){ //if tactical display is working
			tacticalDisplay = false; //deactivate it
		}
		else {
			tacticalDisplay = true; //activate it
			
		}
	}

	/**
	 * Only switching off releases enemy targets. flipTacticalDisplay toggles the flag without
	 * releasing them.
	 */
	public void setTacticalDisplay(boolean td) {
		tacticalDisplay = td;
		if (td == false){//deactivate all enemy targets on the field
			for (Enemy e: world.getEnemies()){
				e.releaseTarget();
			}
		}
		else return;
		
	}
	
    /**
     * Each call nudges every atom of the current frame by -1, 0 or +1 on each axis. Game over
     * comes once delta reaches 5000.
     */
    private void disperseAtoms(){ //scatters the atoms randomly until the time runs out, then the game is over
    	if (delta < 5000){
	    	Random r = new Random();
	    	for (Atom a: rep[this.current]){
	    		if (r.nextBoolean())
	    			a.setX(a.getX() + r.nextInt(2));
	    		else
	    			a.setX(a.getX() - r.nextInt(2));
	    		if (r.nextBoolean())
	    			a.setY(a.getY() + r.nextInt(2));
	    		else
	    			a.setY(a.getY() - r.nextInt(2));
	    	}
    	}
    	else{
    		alive = false;
    		world.setState("Game Over");
    	}
    }
	
	public void Live(){ //the heartbeat of the player
		if (alive == false) return; //once you die, you're no more
		// lastTime is updated only at the end of a full cycle. In the "Destroyed" state Live
		// returns early, so delta keeps growing from the last full cycle; this drives the
		// disperseAtoms timeout.
		this.delta = Sys.getTime() - this.lastTime; //used by some methods to count what to do
		ticks += delta;
		// The animation frame advances once accumulated time passes 200. Resetting to 0 discards
		// the excess. current wraps back to frame 0 after the last frame.
		if (ticks > 200){
			ticks = 0;
			current++;
			if (current == rep.length)
				current = 0;
		}
		
		if (this.state == "Destroyed"){
			this.disperseAtoms(); //a destroyed ship only scatters into atoms
			return;
		}
		if (tacticalDisplay == true){
			acquiredTargets = 0;
			for (Enemy e: world.getEnemies()){
				// At most numberOfWarheads / 1000 + extraMissile targets are taken, e.g. 5000
				// warheads and no extras gives 5. Only moving enemies with shields of 4000 or less
				// qualify.
				if (acquiredTargets < ((numberOfWarheads / 1000) + extraMissile) && e.state == "Moving" && e.shields <=4000){
				e.beingTargeted(false);
				acquiredTargets++; //never allow more targets than there are missiles available
				if (e.getTargeted() < 100) break; //stop at an enemy whose targeting is still below 100
				}
				
			}
		}
		if (this.state == "Hit"){
			this.state = "Playing";
		}
		if (missile == true){
			// createMissile's return value is subtracted, so warheads drop only by what it reports
			// as used.
			numberOfWarheads -= world.createMissile(this, (numberOfWarheads / 1000));
			missile = false;
		}
		
		if (left ==true){ 
			// The ±10 cap is checked before adding, so the speed can pass it by at most one step.
			if (xVector > -10) xVector -= speed*2; //make horizontal maneuvers accurate!
		}											
		if (right ==true){ //make horizontal maneuvers accurate!
			if (xVector < 10) xVector += speed*2;
		}
		if (up ==true){ //make vertical maneuvers accurate!
			if (yVector > -10) yVector -= speed*2;
		}
		if (down ==true){ //make vertical maneuvers accurate!
			if (yVector < 10) yVector += speed*2;
		}
		
		if (left == false && right == false){ //sideways braking works automatically if no setLeft or setRight
			if (this.xVector > 0) {//if you are travelling right
				// Horizontal braking is scaled by zoomlevel; vertical braking is not. Snapping to
				// 0 inside ±0.02 keeps the vector from flipping sign around zero.
				this.xVector -= this.speed*this.zoomlevel;//break your horizontal movement
				if (this.xVector < 0.02) xVector = 0; //stop it completely
			}														
			if (this.xVector < 0){ //if you are travelling left
				this.xVector += this.speed*this.zoomlevel; //brake...
				if (this.xVector > -0.02) xVector = 0; //stop it completely
			}															
		}
		if (up == false && down == false){ //up/down breaking works automatically if no setUp or setDown
			if (this.yVector > 0) {//if travelling down
				this.yVector -= this.speed;//brake!
				if (this.yVector < 0.02) yVector = 0; //stop!
			}														
			if (this.yVector < 0){ //if travelling up
				this.yVector += this.speed; //brake!
				if (this.yVector > -0.02) yVector = 0; //stop!
			}															
		}
		
		
				

		down = false;//stop pressing any keys. This way the player does not have
		up = false; //to keep pressing keys all the time to keep the brakes on or to move.
		right = false;
		left = false;
		
		// Chargings runs first so that new recharge levels, shieldRecharge and speed already apply
		// to this cycle's battery and shield update.
		Chargings(); //count if the charges for thrusters, weapons and shields
		chargeBattery(); //count if the weapons should fire
		
		super.moveIt(); //use the moveIt in parent entity class

		
		// middle and xx are shifted by the same border so that they stay in step.
		if (middle.getX() >= xborder){ //if you fly out of bounds, you wrap over
			middle.x -= xborder;
			this.xx -= xborder;					
		}
		if (middle.getX() <= 0){ //if you fly out of bounds, you wrap over
			middle.x += xborder;
			this.xx += xborder;					
		}
		if (middle.getY() >= yborder) {//if you fly out of bounds, you wrap over
			middle.y -= yborder;								
			this.yy -= yborder;									
		}
		if (middle.getY() <= 0){ //if you fly out of bounds, you wrap over
			middle.y += yborder;								
			this.yy += yborder; 								
		}
		this.lastTime = Sys.getTime();	//calculate time
	}
	
	public int getShieldRecharge(){ //int get
		return shieldRecharge;
	}
	
	public double getSpeed(){ //double get
		return speed;
	}
	
	public void setShoot(){ //boolean set
		shot = true;
	}
	
	public int getWeaponRecharge() {
		return weaponRecharge;
	}

	public int thrusterRecharge(){ 
		return thrusterRecharge;
	}
	public void addShot2Amount(){ //pick up more than 1 bullet
		shot2amount+=1;
	}
	
	/**
	 * Runs once per cycle. Warheads gain 1 per cycle, one missile per 1000 cycles. Batteries fire
	 * only above 30: at level 1 that takes 31 cycles from empty, at level 3 it takes 11 (0, 3 …
	 * 30, 33).
	 */
	public void chargeBattery(){ //main battery is charged with power. if player is shooting the switch is shot
		numberOfWarheads ++;
		if (batteries <= 30){// if there is not charge to shoot yet  
			batteries += weaponRecharge; //recharge weapons
		}
		
		if (shot && batteries > 30){ //if player shoots and the batteries are charged
			batteries = 0; //empty batteries as you shoot
			world.addBullet(1, this); //create a bullet with in the world
			howManyFired += 1; //count the shot for accuracy
		}
		// If both shots are requested in one cycle, the first shot empties the batteries first, so
		// this one does not fire. These shots never count in howManyFired.
		if (shot2 && shot2amount > 0 && batteries > 30){
			shot2amount -= 1;
			batteries = 0;
			world.addBullet(2, this);
		}
			if (shot)
				shot = false;	//you only shoot one bullet per click no matter what. requires a new keydown to fire again.
			if(shot2)
				shot2 = false;
		
		
			// shieldRecharge ranges from 2 down to -2, so high settings drain shields. Only the
			// upper bound is clamped.
			shields += shieldRecharge; //charge a little bit to the shields
			if (shields > 6000) shields = 6000; //without exceeding 6000
			if (shields <= 0) {//if the shields are depleted...
				thrusterRecharge = 1; //...thrusters drop back to the lowest level
			}
		}	
	
	public int getBatteries(){
		return batteries;
	}
	
	public int getShields(){ //return shield energy
		return shields;
	}
	
	public void emptyBatteries(){ //set batteries empty
		batteries = 0;
	}

	public void setUp(){ //move up / break vertical
		up = true;
	}
	public void setShoot2(){ //use effector gun
		shot2 = true;
	}

	public void setDown(){ //move down / break vertical
		down = true;
	}

	public void setLeft(){
		left = true;
	}
	
	public int getShot2Amount(){ //get the amount of shot2 bullets left
		return shot2amount;
	}
	
	/**
	 * Each adjust request moves a level one step, cycling 1→2→3→1. A request is applied once and
	 * then cleared.
	 */
	public void Chargings(){ //called every game cycle to check if energy should go to weapons or thrusters
		if (weaponCharge == true)
		weaponRecharge += 1;		//cycle the weapon recharge level between 1 and 3
		if (weaponRecharge > 3) weaponRecharge = 1;	
		
		if (thrusterCharge == true)
		thrusterRecharge += 1;	//cycle the thruster recharge level between 1 and 3
		if (thrusterRecharge > 3) thrusterRecharge = 1;
		
		// Shield share is whatever the other two leave out of 4. For example, thruster 1 and
		// weapon 1 gives +2, thruster 3 and weapon 2 gives -1.
		shieldRecharge = 4 - (thrusterRecharge + weaponRecharge);
		thrusterCharge = false;	 //set things back to 0 so nothing funky happens with them next cycle
		weaponCharge = false;
		if (thrusterRecharge == 1) speed = 0.006f;
		if (thrusterRecharge == 2) speed = 0.014f;
		if (thrusterRecharge == 3) speed = 0.030f;
			
	}
	
	public void adjustWeaponCharge(){
		weaponCharge = true;
	}
	
	public void adjustThrusterCharge(){
		thrusterCharge = true;
	}

	public int getThrusterRecharge() {
		return this.thrusterRecharge;
	}
	
	public int getScore(){
		return score;
	}
	
	public void AddScore(int points){
		score += points;
	}

	/**
	 * Call once per round: the hit and fire counters are reset at the end. The two accuracy ranges
	 * (0.9–1 inclusive, above 1) never overlap, so at most one accuracy medal is given per round.
	 */
	public void checkForMedals() { //here we check if the player survived a round and add the medals to the medal list to be displayed in the medal panel
		newMedals.clear(); //remove all the old medals which were not earned this round
		if (howManyFired > 0){
		if ((float)howManyHits / howManyFired >= 0.9f && (float)howManyHits / howManyFired <= 1) { //every round when player accuracy is over 90%, medal is given
			newMedals.add("Awesome Accuracy!");
			this.AddMedal("Awesome Accuracy!");
		}
		if ((float)howManyHits / howManyFired > 1) {
			newMedals.add("Impossible Accuracy!"); //if your accuracy exceeds 100%, you get this medal
			this.AddMedal("Impossible Accuracy!");
		}
		}
		if (world.getLevel() % 5 == 0 && world.levelNotClear == false){
			newMedals.add("Bonus Clearance"); //you get a medal for completing every five stages
			this.AddMedal("Bonus Clearance");
		}
		// Rebuilt from the full medal list, one symbol per medal in list order.
		medalString = new String(); //here we create a string which is used in methods in medal panel
		for (String s : medals){
			if (s=="Awesome Accuracy!")
				medalString += "!";
			if (s=="Bonus Clearance")
			medalString += "#";
			if (s=="Impossible Accuracy!")
				medalString += "$";
			
		}
		
		howManyHits = 0;
		howManyFired = 0;
	}
	
	/**
	 * Inserting at the first equal entry keeps identical medals contiguous, which getMedalsDigest
	 * relies on.
	 */
	private void AddMedal(String medal){ //insert next to an equal medal so that same medals stay grouped
		if (medals.isEmpty() == false){
			for (int k = 0; k < medals.size(); k++){
				if (medals.get(k) == medal){
					medals.add(k, medal);
					return;
					}
				}
			}
			medals.add(medal);	
	}

	public ArrayList<String> getMedals() {
		return medals; //use for medal panel
	}

	public String getMedalString() {
		return medalString;
	}
	/**
	 * Collapses each run of equal medals into one line. A group gets " * k" only when k > 1. For
	 * example, [A, A, B] gives "A * 2", "B", and [A, B] gives "A", "B". An empty list gives an
	 * empty result.
	 */
	public ArrayList<String> getMedalsDigest(){ //use for medal panel
		ArrayList<String> palautus = new ArrayList<String>();
		String pal = new String();
		if (medals.size() > 0){
			String medal = medals.get(0);
			int k = 0;
			for (String s: medals){
				if (s == medal) k++; 
				if (s != medal) {
					if (k > 1) pal = medal + " * " + k;
					else pal = medal;
					palautus.add(pal);
					medal = s;
					k = 1; //if this medal is not the same as previous, create new output on the medals digest
					}
				}
			if (k > 1) pal = medal + " * " + k;
			else pal = medal;
			palautus.add(pal);
			return palautus;
		}
		return palautus;
		
		
	}

	public int getNumberOfWarheads(){
		return numberOfWarheads;
	}

	public ArrayList<String> getNewMedals() {
		return newMedals;
	}

/**
 * Fires a missile.
 */
	public void setShootMissile() {
		missile = true;
		
	}

	/**
	 * Tells the user what component he has.
	 */
	public String getComponentMake(int i) {
		// Only 1 to 4 map to a component. Any other value gives "No component".
		if (i == 1) 
			return "Renham Industries Thrusters markII";
		if (i == 2)
			return "Weyland Ind. Twin Cannons";
		if (i == 3)
			return "Acme All Power Generator";
		if (i == 4)
			return "Punk Buster Howitzer";
		return "No component";
	}

	/**
	 * Returns 1 for the first player, 2 otherwise.
	 */
	public int getPlayerInt() {
		if (type == "Player1") return 1;
		return 2;
	}

	
}
