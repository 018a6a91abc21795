/*
 * Checks the battle field through Model in a one-player arcade game, running cycles with
 * model.Live and pressing keys by calling the player's setters directly. Before each test every
 * enemy is parked still at 50, 50, away from the ship. Assertions count cycles exactly, so they
 * depend on per-cycle rates such as battery charge, thrust and targeting steps.
 */
package peli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class BattleTest {
	private Model model;
	private Player p;

	@Before
	public void start(){
		model = new Model(800, 600, 1);
		model.newGame("Arcade", 0);
		p = model.getPlayers().get(0);
		for (Enemy e: model.getEnemies())
			park(e, 50, 50);
	}

	/**
	 * fixMiddle is needed because collisions use the middle, which would otherwise keep the old
	 * position until the enemy moves.
	 */
	private void park(Enemy e, float x, float y){ //an enemy standing still at x, y
		e.xx = x;
		e.yy = y;
		e.xVector = 0;
		e.yVector = 0;
		e.fixMiddle();
	}

	private void live(int cycles){
		for (int i = 0; i < cycles; i++)
			model.Live();
	}

	@Test
	public void steeringSpeedsUpBrakesAndWraps(){
		// After ten cycles of thrust one more must raise the speed, 100 cycles without steering
		// must bring it to exactly 0, and from 799.5 at speed 2 the ship must wrap to the left
		// edge.
		for (int i = 0; i < 10; i++){
			p.setRight();
			model.Live();
		}
		float speed = p.xVector;
		p.setRight();
		model.Live();
		assertTrue(p.xVector > speed);
		live(100); //let go
		assertEquals(0, p.xVector, 0);
		p.xx = 799.5f;
		p.xVector = 2;
		model.Live();
		assertTrue(p.xx < 10);
	}

	@Test
	public void mainGunKillsAnEnemyInItsPath(){
		Enemy e = model.getEnemies().get(0);
		// Parked 100 above the ship with 1000 shields, matching a main-gun bullet's 1000, so both
		// die on contact; at 5 a cycle the bullet needs about 20 of the 25 cycles.
		park(e, p.xx, p.yy - 100);
		e.shields = 1000;
		// Batteries are expected to rise by one a cycle.
		live(31);
		assertEquals(31, p.getBatteries());
		p.setShoot();
		model.Live();
		assertEquals(1, model.getBullets().size());
		assertEquals(1, p.howManyFired);
		live(25);
		assertFalse(model.getEnemies().contains(e));
		assertEquals(100, p.getScore());
		assertEquals(1, p.howManyHits);
		assertTrue(model.getBullets().isEmpty());
	}

	@Test
	public void effectorGunUsesAmmoAndIsNotCounted(){
		live(31);
		p.setShoot();
		p.setShoot2();
		model.Live();
		assertEquals(50, p.getShot2Amount()); //the main gun emptied the batteries first
		live(31);
		p.setShoot2();
		model.Live();
		// Each effector shot costs one round, yet howManyFired stays 1 because only the main gun
		// is counted.
		assertEquals(49, p.getShot2Amount());
		assertEquals(1, p.howManyFired);
		assertEquals(2, model.getBullets().size());
	}

	@Test
	public void tacticalDisplayLocksAndMissilesKill(){
		Enemy strong = model.getEnemies().get(0);
		Enemy e = model.getEnemies().get(1);
		// With 5000 shields this enemy must stay unlocked, while e parked at 400, 100 must reach
		// 100 in 50 cycles, which matches 50 steps of 2 in beingTargeted.
		strong.shields = 5000;
		park(e, 400, 100);
		p.flipTacticalDisplay();
		live(50);
		assertEquals(0, strong.getTargeted());
		assertEquals(100, e.getTargeted());
		int warheads = p.getNumberOfWarheads();
		p.setShootMissile();
		model.Live();
		// A missile costs 1000 warheads, and one unit is expected back within the same cycle.
		assertEquals(warheads - 1000 + 1, p.getNumberOfWarheads());
		live(150);
		assertFalse(model.getEnemies().contains(e));
		assertEquals(1, p.howManyHits);
		p.setTacticalDisplay(false);
		for (Enemy left: model.getEnemies())
			assertEquals(0, left.getTargeted());
	}

	@Test
	public void chargeLevelsCycleAndSpeedAndShieldsFollow(){
		// The weapon level is expected to cycle from 1 through 2 and 3 back to 1.
		for (int level: new int[] {2, 3, 1}){
			p.adjustWeaponCharge();
			model.Live();
			assertEquals(level, p.getWeaponRecharge());
		}
		p.adjustThrusterCharge();
		model.Live();
		assertEquals(2, p.getThrusterRecharge());
		assertEquals(0.014f, p.getSpeed(), 1e-6);
		assertEquals(1, p.getShieldRecharge());
		int shields = p.getShields();
		model.Live();
		assertEquals(shields + 1, p.getShields());
	}

	@Test
	public void hitThenDestroyedThenGameOver(){
		Enemy e = model.getEnemies().get(0);
		// 6000 against the enemy's 1000 leaves the ship alive as "Hit" with 100 points for the
		// kill; later 10 against 2000 destroys it.
		p.shields = 6000;
		park(e, p.xx, p.yy);
		e.shields = 1000;
		model.Live();
		assertEquals("Hit", p.state);
		assertEquals(100, p.getScore());
		Enemy f = model.getEnemies().get(0);
		park(f, p.xx, p.yy);
		f.shields = 2000;
		p.shields = 10;
		model.Live();
		assertEquals("Destroyed", p.state);
		model.Live();
		assertEquals("Playing", model.getState());
		// Moving lastTime 5000 back stands in for waited time, so the next cycle turns "Destroyed"
		// into "Game Over".
		p.lastTime -= 5000;
		model.Live();
		assertEquals("Game Over", model.getState());
		// Model.Live returns at once after "Game Over", so this vector must not move f.
		f.yVector = 1;
		model.Live();
		assertEquals(p.yy, f.yy, 0); //nothing moves any more
	}

	@Test
	public void levelClearGivesTheNextLevelAndTheBonusAtLevelFive(){
		// Each level has level + 2 enemies; killing them all and running one cycle starts the
		// next, and five clears are expected to give the "Bonus Clearance" medal shown as "#".
		for (int level = 1; level <= 5; level++){
			assertEquals(level, model.getLevel());
			assertEquals(level + 2, model.getEnemies().size());
			for (Enemy e: model.getEnemies())
				e.alive = false;
			model.Live();
		}
		assertEquals(6, model.getLevel());
		assertTrue(model.levelNotClear);
		assertEquals(Arrays.asList("Bonus Clearance"), p.getNewMedals());
		assertEquals("#", p.getMedalString());
	}

	@Test
	public void twoPlayersSteerAndShootApart(){
		model.newGame("Two Player", 0);
		Player p2 = model.getPlayers().get(1);
		for (Enemy e: model.getEnemies())
			park(e, 50, 50);
		assertEquals(2, p2.getPlayerInt());
		// Thrust only for player 2; player 1 must stay still, and the bullet fired next must
		// belong to p2.
		for (int i = 0; i < 31; i++){
			p2.setLeft();
			model.Live();
		}
		assertTrue(p2.xVector < 0);
		assertEquals(0, model.getPlayers().get(0).xVector, 0);
		p2.setShoot();
		model.Live();
		assertSame(p2, model.getBullets().get(0).player);
	}

	@Test
	public void medalsDigestGroupsEqualMedals(){
		// Hits over shots of 10/10, 11/10 and then 9/10: equal medals are expected to merge into
		// one digest entry with a count.
		p.howManyFired = 10;
		p.howManyHits = 10;
		p.checkForMedals();
		p.howManyFired = 10;
		p.howManyHits = 11;
		p.checkForMedals();
		assertEquals(Arrays.asList("Awesome Accuracy!", "Impossible Accuracy!"), p.getMedalsDigest());
		p.howManyFired = 10;
		p.howManyHits = 9;
		p.checkForMedals();
		assertEquals(Arrays.asList("Awesome Accuracy! * 2", "Impossible Accuracy!"), p.getMedalsDigest());
		assertEquals("!!$", p.getMedalString());
	}
}
