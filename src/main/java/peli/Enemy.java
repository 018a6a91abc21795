package peli;

import java.util.ArrayList;
import java.util.Random;

/**
 * An enemy ship. It comes in from the left or right side flying across when tuleeSivusta, else
 * from the top flying down, and wraps over the borders as the player does.
 */
public class Enemy extends Entity{
	private int targeted;

	public Enemy(Model model, ArrayList<ArrayList<Atom>> atomTable){
		super(atomTable);
		Random r = new Random();
		world = model;
		type = "Enemy";
		state = "Moving";
		deadlyToPlayer = true;
		willBeDrawn = true;
		checkCollisions = true;
		xborder = xsize = world.getXsize();
		yborder = ysize = world.getYsize();
		shields = 1000 * (r.nextInt(world.getLevel() + 1) + 1); //stronger enemies come on later levels
		speed = 0.5f + r.nextFloat();
		tuleeSivusta = r.nextBoolean();
		if (tuleeSivusta){ //across the field from the left or the right
			xx = r.nextBoolean() ? 10 : xsize - 10;
			yy = r.nextInt(ysize / 2) + 20;
			xVector = xx == 10 ? speed : -speed;
		}
		else { //down from the top
			xx = r.nextInt(xsize - 40) + 20;
			yy = 10;
			yVector = speed;
		}
		fixMiddle();
	}

	public void Live(){ //fly on and wrap over the borders
		moveIt();
		if (middle.x >= xborder) xx -= xborder;
		if (middle.x <= 0) xx += xborder;
		if (middle.y >= yborder) yy -= yborder;
		if (middle.y <= 0) yy += yborder;
		fixMiddle();
	}

	/**
	 * 0 to 100; at 100 a missile can be fired at this enemy.
	 */
	public int getTargeted(){
		return targeted;
	}

	/**
	 * Each call raises the lock by a step up to 100; atOnce locks at once.
	 */
	public void beingTargeted(boolean atOnce){
		if (atOnce) targeted = 100;
		else targeted = Math.min(100, targeted + 2);
	}

	public void releaseTarget(){
		targeted = 0;
	}
}
