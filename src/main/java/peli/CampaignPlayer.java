package peli;

/**
 * One side of the campaign: "Player1", "Enemy" or "None". Its planets build with production.
 */
public class CampaignPlayer {
	String nimi;
	int planets;
	int ships;
	float production;

	public CampaignPlayer(String nimi, int planets, int ships, float production){
		this.nimi = nimi;
		this.planets = planets;
		this.ships = ships;
		this.production = production;
	}
}
