/*
 * Plays a campaign through Model.newCampaign and the Universe it builds: the map layout, the
 * ship's travel and orbit, fleets that planets build and send to the nearest enemy planet, battles
 * started by reaching a defended planet, winning and losing, and pause. Planet 0 is the player's
 * home and planet 1 another planet. Loops stop after a fixed number of cycles, so a condition that
 * never comes true fails the test instead of hanging it.
 */
package peli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class CampaignTest {
	private Model model;
	private Universe u;
	private Planet home;
	private Planet other;

	@Before
	public void start(){
		model = new Model(800, 600, 1);
		model.newCampaign();
		u = model.getUniverse();
		home = u.getPlanets().get(0);
		other = u.getPlanets().get(1);
	}

	/**
	 * A left click at the planet's own map coordinates, the same call Peli makes after dividing by
	 * its scale.
	 */
	private void sendShipTo(Planet p){
		u.clickedCoordinates((int) p.xx, (int) p.yy, true);
	}

	private float distanceTo(Planet p){
		return (float) Math.hypot(p.xx - u.playerX, p.yy - u.playerY);
	}

	/**
	 * An enemy fleet of 4 in orbit at the other planet, and the ship sent there.
	 */
	private Fleet attack(){
		// The new fleet is forced into orbit at the other planet, so the ship arriving there meets
		// it and the mode turns to "Attack".
		u.makeNewFleet(other);
		Fleet f = u.getFleets().get(0);
		f.inOrbit = true;
		f.current = other;
		sendShipTo(other);
		for (int i = 0; i < 2000 && u.getMode() == "Campaign"; i++)
			model.Live();
		return f;
	}

	@Test
	public void theMap(){
		assertEquals(12, u.getPlanets().size());
		assertEquals(1, u.getPlanets("Player1"));
		assertEquals(11, u.getPlanets("Enemy"));
		assertEquals(home.xx, u.playerX, 0);
		assertEquals(home.yy, u.playerY, 0);
		assertSame(home, u.getPlayerOrbitingPlanet());
		assertSame(model.getPlayers().get(0), u.getPlayer());
	}

	@Test
	public void travelOneUnitACycleIntoOrbit(){
		sendShipTo(home); //already there: the ship stays put
		model.Live();
		model.Live();
		assertEquals(home.xx, u.playerX, 0);
		assertTrue(u.isPlayerInOrbit());
		sendShipTo(other);
		float distance = distanceTo(other);
		model.Live();
		// The ship is expected to close one unit a cycle, within 0.01.
		assertEquals(distance - 1, distanceTo(other), 0.01);
		assertFalse(u.isPlayerInOrbit());
		for (int i = 0; i < 2000 && u.isPlayerInOrbit() == false; i++)
			model.Live();
		float x = u.playerX;
		// Once in orbit the ship must stay there for three more cycles without changing playerX.
		for (int i = 0; i < 3; i++){
			model.Live();
			assertTrue(u.isPlayerInOrbit());
		}
		assertEquals(x, u.playerX, 0);
	}

	@Test
	public void aPlanetBuildsAFleetThatTakesTheNearestEnemyPlanet(){
		// At the 40 a cycle given in Planet, built reaches exactly 144000 after 3600 cycles and
		// only exceeds it on the 3601st, when the fleet appears.
		for (int i = 0; i < 3601; i++)
			model.Live();
		assertEquals(1, u.getFleets().size());
		Fleet f = u.getFleets().get(0);
		assertEquals(4, f.getStrength());
		// No enemy planet may lie nearer to home than the fleet's target.
		for (Planet p: u.getPlanetsByOwner("Enemy"))
			assertTrue(Math.hypot(p.xx - home.xx, p.yy - home.yy) >= Math.hypot(f.target.xx - home.xx, f.target.yy - home.yy));
		Planet target = f.target;
		for (int i = 0; i < 3000 && f.inOrbit == false; i++)
			model.Live();
		assertSame(target, f.current);
		assertSame(home.owner, target.owner);
	}

	@Test
	public void anArrivingFleetFightsTheFleetInOrbit(){
		u.makeNewFleet(home);
		Fleet f = u.getFleets().get(0);
		// A defender of strength 1000 at the target; liveIt is called on its own so planets build
		// nothing meanwhile.
		Fleet defender = new Fleet(f.target, f.target.owner, u);
		defender.inOrbit = true;
		defender.current = f.target;
		defender.strength = 1000;
		u.getFleets().add(defender);
		for (int i = 0; i < 3000 && f.inOrbit == false; i++)
			f.liveIt();
		assertEquals(0, f.getStrength());
		assertTrue(defender.getStrength() > 0);
		assertNotSame(home.owner, f.target.owner);
	}

	@Test
	public void clearingABattleReturnsToTheMap(){
		Fleet f = attack();
		assertEquals("Attack", u.getMode());
		// The battle is expected to have 4 enemies, the fleet's strength.
		assertEquals(4, model.getEnemies().size());
		for (Enemy e: model.getEnemies())
			e.alive = false;
		model.Live();
		assertEquals("Campaign", u.getMode());
		// One cycle back on the map is expected to remove the beaten fleet.
		model.Live();
		assertFalse(u.getFleets().contains(f));
		assertTrue(u.isPlayerInOrbit());
	}

	@Test
	public void beingDestroyedInABattleIsGameOver(){
		attack();
		Player p = model.getPlayers().get(0);
		Enemy e = model.getEnemies().get(0);
		e.xx = p.xx;
		e.yy = p.yy;
		e.xVector = e.yVector = 0;
		// An enemy with 4000 shields sitting on the ship is expected to destroy it in one
		// collision.
		e.shields = 4000;
		model.Live();
		assertEquals("Destroyed", p.state);
		p.lastTime -= 5000;
		model.Live();
		assertEquals("Game Over", u.getMode());
		assertEquals("Game Over", model.getState());
	}

	@Test
	public void theCampaignIsWonOrLost(){
		CampaignPlayer enemy = other.owner;
		// With home given away Player1 owns no planet, so the next cycle must lose the campaign;
		// giving every planet to planet 0's owner must win it.
		home.setOwner(enemy);
		model.Live();
		assertEquals("Campaign Lost!", u.getMode());
		model.newCampaign();
		u = model.getUniverse();
		for (Planet p: u.getPlanets())
			p.setOwner(u.getPlanets().get(0).owner);
		model.Live();
		assertEquals("Campaign Won!", u.getMode());
	}

	@Test
	public void pauseStopsTheMap(){
		sendShipTo(other);
		// While paused a cycle must leave the ship at home; once unpaused it must leave.
		u.togglePause();
		model.Live();
		assertEquals(home.xx, u.playerX, 0);
		u.togglePause();
		model.Live();
		assertTrue(u.playerX != home.xx);
	}
}
