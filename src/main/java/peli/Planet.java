package peli;

/**
 * A planet of the campaign map. It builds with its owner's production and sends out a new fleet
 * about once a minute at 60 cycles a second.
 */
public class Planet {
	protected float xx;
	protected float yy;
	protected String name;
	protected CampaignPlayer owner;
	private Universe universe;
	private int actualProduction;
	private float built;

	public Planet(int x, int y, String name, Universe universe, CampaignPlayer owner){
		this.xx = x;
		this.yy = y;
		this.name = name;
		this.universe = universe;
		this.owner = owner;
	}

	public void Live(){ //build, and send a fleet out once enough is built
		built += actualProduction * owner.production;
		if (built > 144000){ //40 a cycle (100 × 0.4) for 3600 cycles
			built = 0;
			universe.makeNewFleet(this);
		}
	}

	public int getPreferredNumberOfFleets(){
		return actualProduction / 25;
	}

	/**
	 * A fleet with strength in orbit at this planet, else null.
	 */
	public Fleet getFleetInOrbit(){
		for (Fleet f: universe.getFleets()){
			if (f.strength > 0 && f.inOrbit && f.current == this)
				return f;
		}
		return null;
	}

	public void setOwner(CampaignPlayer owner){
		this.owner = owner;
	}

	public void setActualProduction(int actualProduction){
		this.actualProduction = actualProduction;
	}

	public String getName(){
		return name;
	}
}
