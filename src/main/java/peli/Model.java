package peli;

import java.util.ArrayList;

/**
 * The controller: the battle field with its players, enemies and bullets, and the campaign's
 * Universe when one is played. state is "Playing" or "Game Over".
 */
public class Model {
	private int xsize;
	private int ysize;
	private float zoomLevel;
	private ArrayList<Player> players;
	private ArrayList<Enemy> enemies;
	private ArrayList<Bullet> bullets;
	private int level;
	boolean levelNotClear;
	private String state;
	private Universe universe;

	public Model(int xsize, int ysize, float zoomLevel){
		this.xsize = xsize;
		this.ysize = ysize;
		this.zoomLevel = zoomLevel;
	}

	/**
	 * mode is "Arcade", "Two Player" or "Campaign"; strength is the number of enemies in a
	 * campaign battle. A mode other than "Campaign" drops the universe.
	 */
	public void newGame(String mode, int strength){
		state = "Playing";
		level = 1;
		levelNotClear = true;
		players = new ArrayList<Player>();
		enemies = new ArrayList<Enemy>();
		bullets = new ArrayList<Bullet>();
		players.add(new Player(xsize / 3, ysize - 50, this, shape(16, 16, 2), false));
		if (mode == "Two Player")
			players.add(new Player(xsize * 2 / 3, ysize - 50, this, shape(16, 16, 2), true));
		if (mode == "Campaign"){
			universe.setPlayer(players.get(0));
			addEnemies(strength);
		}
		else {
			universe = null;
			addEnemies(level + 2);
		}
	}

	public void newCampaign(){
		universe = new Universe(this);
		newGame("Campaign", 0);
	}

	private void addEnemies(int howMany){
		for (int i = 0; i < howMany; i++)
			enemies.add(new Enemy(this, shape(16, 16, 2)));
	}

	/**
	 * Blank blocks of atoms, placeholders for missing art: a new table for each entity, centred
	 * on its position, the same block in every frame.
	 */
	private ArrayList<ArrayList<Atom>> shape(int width, int height, int frames){
		ArrayList<ArrayList<Atom>> table = new ArrayList<ArrayList<Atom>>();
		for (int f = 0; f < frames; f++){
			ArrayList<Atom> frame = new ArrayList<Atom>();
			for (int x = 0; x < width; x++)
				for (int y = 0; y < height; y++)
					frame.add(new Atom(x - width / 2, y - height / 2));
			table.add(frame);
		}
		return table;
	}

	/**
	 * One cycle. While a universe is not in "Attack" only the campaign map lives; a clear
	 * campaign battle goes back to the map instead of the next level.
	 */
	public void Live(){
		if (universe != null && universe.getMode() != "Attack"){
			universe.Live();
			return;
		}
		if (state == "Game Over") return; //nothing moves once the game is over
		for (Player p: players)
			p.Live();
		for (Enemy e: enemies)
			e.Live();
		for (Bullet b: bullets)
			b.Live();
		collisions();
		enemies.removeIf(e -> e.alive == false); //the dead are dropped
		bullets.removeIf(b -> b.alive == false);
		if (enemies.isEmpty()){ //the level is clear
			levelNotClear = false;
			for (Player p: players)
				p.checkForMedals();
			if (universe != null){
				universe.afterMath(true, 0);
				return;
			}
			level++;
			levelNotClear = true;
			addEnemies(level + 2);
		}
	}

	/**
	 * A player or a bullet meets an enemy when their middles are closer than 10, and each loses
	 * the other's shields.
	 */
	private void collisions(){
		ArrayList<Entity> deadly = new ArrayList<Entity>(players);
		deadly.addAll(bullets);
		for (Entity d: deadly){
			for (Enemy e: enemies){
				if (d.deadlyToEnemies == false || d.checkCollisions == false || d.alive == false || e.alive == false) continue;
				if (d.middle.distance(e.middle) >= 10) continue;
				int s = d.shields;
				d.shields -= e.shields;
				e.shields -= s;
				Player p = d.isBullet ? ((Bullet) d).player : (Player) d;
				if (e.shields <= 0){
					e.alive = false;
					p.AddScore(100);
					if (d.isBullet) p.howManyHits += 1; //effector shots and missiles count as hits too
				}
				if (d.isBullet){
					if (d.shields <= 0) d.alive = false;
				}
				else if (d.shields > 0) d.state = "Hit";
				else {
					d.state = "Destroyed";
					d.checkCollisions = false;
				}
			}
		}
	}

	public void addBullet(int type, Player p){
		bullets.add(new Bullet(this, shape(2, 6, 1), type, p, null));
	}

	/**
	 * Fires up to missiles missiles, one at each enemy locked at 100, and releases those targets.
	 * Returns the warheads used, 1000 a missile.
	 */
	public int createMissile(Player p, int missiles){
		int used = 0;
		for (Enemy e: enemies){
			if (used < missiles * 1000 && e.getTargeted() == 100){
				e.releaseTarget();
				bullets.add(new Bullet(this, shape(3, 8, 1), 3, p, e));
				used += 1000;
			}
		}
		return used;
	}

	/**
	 * "Game Over" in a campaign ends the battle lost, with the enemies left.
	 */
	public void setState(String state){
		this.state = state;
		if (state == "Game Over" && universe != null)
			universe.afterMath(false, enemies.size());
	}

	public String getState(){
		return state;
	}

	public int getXsize(){
		return xsize;
	}

	public int getYsize(){
		return ysize;
	}

	public float getZoomLevel(){
		return zoomLevel;
	}

	public int getLevel(){
		return level;
	}

	public ArrayList<Player> getPlayers(){
		return players;
	}

	public ArrayList<Enemy> getEnemies(){
		return enemies;
	}

	public ArrayList<Bullet> getBullets(){
		return bullets;
	}

	public Universe getUniverse(){
		return universe;
	}
}
