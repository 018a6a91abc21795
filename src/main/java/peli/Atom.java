package peli;

/**
 * One point of a shape, as offsets from its entity's position.
 */
public class Atom {
	private int x;
	private int y;

	public Atom(int x, int y){
		this.x = x;
		this.y = y;
	}

	public int getX(){
		return x;
	}

	public void setX(int x){
		this.x = x;
	}

	public int getY(){
		return y;
	}

	public void setY(int y){
		this.y = y;
	}
}
