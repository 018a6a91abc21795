package peli;

import java.awt.Point;
import java.util.ArrayList;

/**
 * What lives on the battle field. rep holds the atoms of each animation frame; current is the
 * frame shown.
 */
public class Entity {
	protected Atom[][] rep;
	protected int current;
	protected Model world;
	protected float speed;
	protected float xVector;
	protected float yVector;
	protected float xx;
	protected float yy;
	protected float zoomlevel;
	protected int xsize;
	protected int ysize;
	protected int xborder;
	protected int yborder;
	protected int shields;
	protected Point middle = new Point();
	protected String type;
	protected String state;
	protected boolean alive;
	protected boolean tuleeSivusta;
	protected boolean deadlyToPlayer;
	protected boolean deadlyToEnemies;
	protected boolean willBeDrawn;
	protected boolean checkCollisions;
	protected boolean isBullet;
	protected long lastTime;
	protected long delta;

	/**
	 * The table must be the entity's own: its atoms are moved, not copied.
	 */
	public Entity(ArrayList<ArrayList<Atom>> atomTable){
		rep = new Atom[atomTable.size()][];
		for (int i = 0; i < rep.length; i++)
			rep[i] = atomTable.get(i).toArray(new Atom[0]); //one array of atoms for each frame
		alive = true;
	}

	public void moveIt(){ //one step along the vectors
		xx += xVector;
		yy += yVector;
		fixMiddle();
	}

	/**
	 * The middle is the position plus the centre of the current frame's atoms.
	 */
	public void fixMiddle(){
		float x = 0;
		float y = 0;
		for (Atom a: rep[current]){
			x += a.getX();
			y += a.getY();
		}
		int n = Math.max(1, rep[current].length);
		middle.setLocation(xx + x / n, yy + y / n);
	}

	public void Live(){ //each kind has its own cycle
		moveIt();
	}
}
