/*
 * Runs one level: the constructor builds a BlockMap from the level name and takes the player,
 * collectables and cannons from it, while cannon balls start as an empty list. Each update moves
 * the player, then gathers any collectables the player touches, then fires the cannons and moves
 * every ball. renderLogic draws the player, collectables, cannons and balls. In debug mode it also
 * draws the map's collision shapes.
 */
package fendaren;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public class GameLogic {

	protected BlockMap map;
	protected Player player;
	private List<Collectable> gear;
	private List<Canon> canons;
	private List<CanonBall> canonBalls;
	
	public GameLogic(String level, String player) throws SlickException{
		this.map=new BlockMap(level);
		this.player=this.map.loadPlayer(player);
		this.gear=this.map.loadGear();
		this.canons=this.map.loadCanons();
		this.canonBalls=new ArrayList<CanonBall>();

	}

	protected boolean isGearEmpty(){
		return this.gear.isEmpty();
	}
	
	public void update(){

		this.player.continuePrevious();
		// The water flag is set after the move, so it reflects the player's new position.
		this.player.setIsInWater(this.map.isOnWaterBlock(this.player));
		
		ckeckCollected();
		
		ckeckCanons();
	}
	
	private void ckeckCollected(){
		// Hits are gathered and removed after the loop, because removing from gear during the
		// for-each would throw ConcurrentModificationException.
		List<Collectable> remove = new ArrayList<Collectable>();
		for(Collectable c:this.gear){
			if(c.isCloseTo(this.player.getPosition().x, this.player.getPosition().y) && this.player.isCollidingWith(c)){
				this.player.collected(c);
				remove.add(c);
			}
		}
		this.gear.removeAll(remove);
	}
	
	private void ckeckCanons() {
		for(Canon con: this.canons){
			CanonBall b= con.fire();
			if(b!=null)	this.canonBalls.add(b);
		}
		List<CanonBall> remove = new ArrayList<CanonBall>();
		for(CanonBall b: this.canonBalls){
			// 2: ball hit the player, 1: ball is gone
			int away= b.move(map, player);
			// A stoney player destroys the ball; in any other state the player is killed. Other
			// return values leave the ball in flight.
			if(away==2){
				if(this.player.getCurrentState().equals(Player.STATES.STONEY)) remove.add(b);
				else this.player.kill();
			}else if(away==1){remove.add(b);}
		}
		this.canonBalls.removeAll(remove);
	}

	public void renderLogic(Graphics g){
		this.player.render(g);
		for(Collectable c:this.gear) c.render(g);
		for(Canon c:this.canons) c.render(g);
		for(CanonBall b: this.canonBalls) b.render(g);
		if(Settings.debug) this.map.renderCollisionShapes(g);
		
	}
	
}
