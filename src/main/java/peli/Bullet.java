package peli;

import java.util.ArrayList;

/**
 * A shot of a player's. Type 1 (main gun) and 2 (effector gun) fly up from the ship with its
 * sideways speed; type 3, a missile, steers toward its target. The shields are its damage.
 */
public class Bullet extends Entity{
	protected Player player;
	private Enemy target;

	public Bullet(Model model, ArrayList<ArrayList<Atom>> atomTable, int bulletType, Player p, Enemy target){
		super(atomTable);
		world = model;
		player = p;
		this.target = target;
		type = "Bullet";
		isBullet = true;
		deadlyToEnemies = true;
		willBeDrawn = true;
		checkCollisions = true;
		xsize = world.getXsize();
		ysize = world.getYsize();
		shields = bulletType == 1 ? 1000 : 1000 + 1000 * bulletType; //1000, 3000 or 4000
		speed = 5;
		xx = p.middle.x;
		yy = p.middle.y;
		xVector = p.xVector;
		yVector = -speed;
		fixMiddle();
	}

	public void Live(){ //a missile turns toward its target, then every bullet flies on
		if (target != null && target.alive){
			float x = target.middle.x - middle.x;
			float y = target.middle.y - middle.y;
			float length = (float) Math.sqrt(x * x + y * y);
			if (length > 0){
				xVector = x / length * speed;
				yVector = y / length * speed;
			}
		}
		moveIt();
		if (middle.x < 0 || middle.y < 0 || middle.x > xsize || middle.y > ysize)
			alive = false; //out of the field
	}
}
