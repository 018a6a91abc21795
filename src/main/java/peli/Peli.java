/*
 * Opens a Swing window that drives the whole game: a 16 ms Timer feeds the held steering keys to
 * the players, runs one Model.Live cycle and repaints. One-shot keys go through pressed and act,
 * and mouse clicks go to the campaign universe only while its map is on screen. paintComponent
 * uses the same onMap test as Model.Live to choose between the battle field, drawn atom by atom at
 * the model's zoom, and the campaign map scaled by MAP_SCALE.
 */
package peli;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The start: a window that sends the held steering keys, runs one model cycle and draws it every
 * 16 ms. The battle field is drawn atom by atom, the campaign map at a scale of 0.4.
 */
public class Peli extends JPanel{
	/**
	 * Map coordinates are multiplied by this to draw and clicks are divided by it, so a click at
	 * pixel 80 lands at map coordinate 200.
	 */
	private static final float MAP_SCALE = 0.4f;
	private Model model;
	/**
	 * Key codes now down; add returns false for an auto-repeated keyPressed of a key already held,
	 * so one-shot actions fire once per press.
	 */
	private HashSet<Integer> held = new HashSet<Integer>();

	public Peli(Model model){
		this.model = model;
		setPreferredSize(new Dimension(model.getXsize(), model.getYsize() + 120));
		setBackground(Color.BLACK);
		// Without focus the panel gets no key events; main also requests focus once the frame is
		// shown.
		setFocusable(true);
		addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if (held.add(e.getKeyCode())) pressed(e.getKeyCode());
			}
			public void keyReleased(KeyEvent e){
				held.remove(e.getKeyCode());
			}
		});
		addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){ //a left click engages, a right click only selects
				// Screen pixels are divided by MAP_SCALE before they reach the universe; any click
				// while a battle or an arcade game is shown is dropped.
				if (onMap())
					model.getUniverse().clickedCoordinates((int) (e.getX() / MAP_SCALE), (int) (e.getY() / MAP_SCALE), e.getButton() == MouseEvent.BUTTON1);
			}
		});
		// A Swing Timer runs on the event thread, so input handlers, model cycles and painting
		// never overlap; 16 ms gives about 60 cycles a second, and steering comes before Live so a
		// held key counts in the same cycle.
		new Timer(16, e -> {
			steer(0, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN);
			steer(1, KeyEvent.VK_A, KeyEvent.VK_D, KeyEvent.VK_W, KeyEvent.VK_S);
			model.Live();
			repaint();
		}).start();
	}

	/**
	 * True only while a campaign universe exists and its mode is not "Attack", the same test
	 * Model.Live uses to run the map instead of the battle.
	 */
	private boolean onMap(){
		return model.getUniverse() != null && model.getUniverse().getMode() != "Attack";
	}

	private void steer(int i, int left, int right, int up, int down){ //sent every cycle while held
		// Arcade and Campaign games have one player, so the second player's keys do nothing there.
		if (i >= model.getPlayers().size()) return;
		Player p = model.getPlayers().get(i);
		if (held.contains(left)) p.setLeft();
		if (held.contains(right)) p.setRight();
		if (held.contains(up)) p.setUp();
		if (held.contains(down)) p.setDown();
	}

	private void pressed(int key){ //the other keys act once a press
		if (key == KeyEvent.VK_F1) model.newGame("Arcade", 0);
		if (key == KeyEvent.VK_F2) model.newGame("Two Player", 0);
		if (key == KeyEvent.VK_F3) model.newCampaign();
		if (key == KeyEvent.VK_P && onMap()) model.getUniverse().togglePause();
		// Every key is offered to both players; each binding set belongs to one player, so a key
		// acts for at most one ship.
		act(0, key, KeyEvent.VK_SPACE, KeyEvent.VK_ENTER, KeyEvent.VK_M, KeyEvent.VK_T, KeyEvent.VK_K, KeyEvent.VK_L);
		act(1, key, KeyEvent.VK_Q, KeyEvent.VK_E, KeyEvent.VK_R, KeyEvent.VK_F, KeyEvent.VK_Z, KeyEvent.VK_X);
	}

	private void act(int i, int key, int shoot, int shoot2, int missile, int tactical, int weapon, int thruster){
		if (i >= model.getPlayers().size()) return;
		Player p = model.getPlayers().get(i);
		if (key == shoot) p.setShoot();
		if (key == shoot2) p.setShoot2();
		if (key == missile) p.setShootMissile();
		if (key == tactical) p.flipTacticalDisplay();
		if (key == weapon) p.adjustWeaponCharge();
		if (key == thruster) p.adjustThrusterCharge();
	}

	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		if (onMap()) drawMap(g, model.getUniverse());
		else drawBattle(g);
	}

	private void drawBattle(Graphics g){
		float zoom = model.getZoomLevel();
		// One player's tactical display is enough to draw the locks on every enemy.
		boolean tactical = false;
		for (Player p: model.getPlayers()){
			draw(g, p, p.getPlayerInt() == 1 ? Color.CYAN : Color.GREEN, zoom);
			tactical |= p.getTacticalDisplay();
		}
		for (Enemy e: model.getEnemies()){
			draw(g, e, Color.RED, zoom);
			if (tactical && e.getTargeted() > 0){ //the lock closes into a ring
				g.setColor(e.getTargeted() == 100 ? Color.ORANGE : Color.YELLOW);
				// The arc starts at the top, 90 degrees, and sweeps counter-clockwise by targeted
				// * 360 / 100: a lock of 50 draws a half ring, 100 a full orange one.
				g.drawArc((int) (e.middle.x * zoom) - 14, (int) (e.middle.y * zoom) - 14, 28, 28, 90, e.getTargeted() * 360 / 100);
			}
		}
		for (Bullet b: model.getBullets())
			draw(g, b, Color.YELLOW, zoom);
		// At zoom 1 and a height of 600 the panel text starts below y 600.
		int top = (int) (model.getYsize() * zoom);
		g.setColor(Color.DARK_GRAY);
		g.drawLine(0, top, getWidth(), top);
		for (Player p: model.getPlayers()){ //a panel for each player
			g.setColor(Color.WHITE);
			// Player 1's panel starts at x 10, player 2's at half the width plus 10.
			int x = 10 + (p.getPlayerInt() - 1) * getWidth() / 2;
			String[] lines = {
				"Player " + p.getPlayerInt() + "  shields " + p.getShields() + "  batteries " + p.getBatteries() + "  score " + p.getScore() + "  level " + model.getLevel(),
				"effector " + p.getShot2Amount() + "  missiles " + p.getNumberOfWarheads() / 1000 + "  tactical " + (p.getTacticalDisplay() ? "on" : "off"),
				p.getComponentMake(1) + ": level " + p.getThrusterRecharge(),
				p.getComponentMake(2) + ": level " + p.getWeaponRecharge(),
				p.getComponentMake(3) + ": shields " + p.getShieldRecharge(),
				p.getComponentMake(4) + ": missiles " + p.getNumberOfWarheads() / 1000,
				"medals " + p.getMedalString() + "  " + String.join(", ", p.getMedalsDigest()),
				"this round: " + String.join(", ", p.getNewMedals())};
			for (int i = 0; i < lines.length; i++)
				g.drawString(lines[i], x, top + 14 * (i + 1));
		}
		if (model.getState() == "Game Over")
			g.drawString("Game Over", getWidth() / 2 - 30, top / 2);
	}

	private void draw(Graphics g, Entity e, Color c, float zoom){ //each atom a pixel at the zoom
		if (e.willBeDrawn == false) return;
		g.setColor(c);
		// At least one pixel per atom, so a zoom below 1 still draws; a zoom of 2.5 draws 2-pixel
		// squares.
		int size = Math.max(1, (int) zoom);
		for (Atom a: e.rep[e.current])
			g.fillRect((int) ((e.xx + a.getX()) * zoom), (int) ((e.yy + a.getY()) * zoom), size, size);
	}

	/**
	 * Planets are 12-pixel discs with their names, fleets 6-pixel squares labelled with number and
	 * strength, and the player's ship a white square.
	 */
	private void drawMap(Graphics g, Universe u){
		for (Planet p: u.getPlanets()){
			g.setColor(colour(p.owner));
			int x = (int) (p.xx * MAP_SCALE);
			int y = (int) (p.yy * MAP_SCALE);
			g.fillOval(x - 6, y - 6, 12, 12);
			g.drawString(p.getName(), x + 8, y + 4);
		}
		for (Fleet f: u.getFleets()){
			g.setColor(colour(f.owner));
			int x = (int) (f.xx * MAP_SCALE);
			int y = (int) (f.yy * MAP_SCALE);
			g.drawRect(x - 3, y - 3, 6, 6);
			g.drawString("#" + f.number + ": " + f.strength, x + 5, y - 5);
		}
		double x = u.playerX * MAP_SCALE;
		double y = u.playerY * MAP_SCALE;
		if (u.isPlayerInOrbit()){ //circle the planet
			// getRadius is used as an angle in radians, putting the ship on a circle 12 pixels
			// round the planet's centre.
			x += 12 * Math.cos(u.getRadius());
			y += 12 * Math.sin(u.getRadius());
		}
		g.setColor(Color.WHITE);
		g.fillRect((int) x - 2, (int) y - 2, 5, 5);
		String status = "Own planets " + u.getPlanets("Player1") + "  Enemy planets " + u.getPlanets("Enemy");
		if (u.getMode() != "Campaign") status += "  " + u.getMode();
		if (u.pause) status += "  Paused";
		g.drawString(status, 10, getHeight() - 20);
	}

	/**
	 * Any owner name other than "Player1" and "Enemy", such as "None", is drawn grey.
	 */
	private Color colour(CampaignPlayer owner){
		if (owner.nimi == "Player1") return Color.CYAN;
		if (owner.nimi == "Enemy") return Color.RED;
		return Color.GRAY;
	}

	public static void main(String[] args){
		// An 800 by 600 field at zoom 1, with an arcade game already running before the window
		// appears.
		Model model = new Model(800, 600, 1);
		model.newGame("Arcade", 0);
		Peli peli = new Peli(model);
		JFrame frame = new JFrame("peli");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(peli);
		frame.pack();
		frame.setVisible(true);
		peli.requestFocusInWindow();
	}
}
