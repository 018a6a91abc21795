package peli;

/**
 * A fleet of the campaign map. It heads for the nearest planet of the other side, fights the
 * fleet in orbit there and takes the planet if it still has strength.
 */
public class Fleet {
	protected CampaignPlayer owner;
	protected Planet current;
	protected Planet target;
	protected int strength;
	protected boolean inOrbit;
	protected float xx;
	protected float yy;
	protected int number;
	private Universe universe;

	public Fleet(Planet current, CampaignPlayer owner, Universe universe){
		this.current = current;
		this.owner = owner;
		this.universe = universe;
		xx = current.xx;
		yy = current.yy;
		number = universe.getNextFleetNumber();
		String other = owner.nimi == "Enemy" ? "Player1" : "Enemy";
		for (Planet p: universe.getPlanetsByOwner(other)){ //the nearest planet of the other side
			if (target == null || distanceTo(p) < distanceTo(target))
				target = p;
		}
		inOrbit = target == null; //with nowhere to go it stays in orbit
		if (target != null)
			this.current = null;
	}

	private double distanceTo(Planet p){
		return Math.hypot(p.xx - xx, p.yy - yy);
	}

	public void liveIt(){ //a step of 0.5 toward the target, and the fight on arrival
		if (strength == 0 || inOrbit) return;
		double length = distanceTo(target);
		xx += (target.xx - xx) / length * 0.5;
		yy += (target.yy - yy) / length * 0.5;
		if (universe.getPlanet(xx, yy) == target){
			Fleet defender = target.getFleetInOrbit();
			if (defender != null && defender.owner != owner)
				universe.battleItOut(this, defender);
			if (strength > 0)
				target.setOwner(owner);
			current = target;
			inOrbit = true;
		}
	}

	public int getStrength(){
		return strength;
	}
}
