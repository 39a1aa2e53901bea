/*
 * Pools the match and line objects drawn on a single grid entity so that levels reuse them instead
 * of building new ones. Each object is created and attached to the grid only when its free stack
 * is empty, and it is also recorded in a global set. hideAll and hideMatches make everything in
 * those sets invisible and push it back onto the free stacks. Callers are expected to hide before
 * building the next layout; otherwise objects still on screen stay in use and new ones are
 * created.
 */
package com.landedor.matches;

import com.landedor.matches.game.Match;
import com.landedor.matches.game.Puzzle;
import com.landedor.matches.util.AbstactSceneRCache;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.Sprite;

public final class Resources {
	/**
	 * Divisor for match scale: a screen match length of 61 gives a scale of 61 / 122 = 0.5.
	 */
	private static final float MATCH_LENGTH = 122.0f;
	protected static final int P_LINE_WIDTH = 6;
	/**
	 * Alpha for lines when newLine is given null; not final, so it can be changed at runtime.
	 */
	protected static float ALPHA = 0.1f;

	/**
	 * Holds every match ever created and is never pruned, which lets hideMatches return all of
	 * them to the pool.
	 */
	private Set<Match> globalMatchSet = new HashSet<Match>();
	private Set<Line> globalLineSet = new HashSet<Line>();
	private Set<Sprite> sprites = new HashSet<Sprite>();

	/**
	 * Free stacks: an object popped from here counts as in use until hideMatches or hideAll pushes
	 * it back.
	 */
	private Stack<Match> matchCache = new Stack<Match>();
	private Stack<Line> lineCache = new Stack<Line>();

	private Entity gridEntity = null;
	/**
	 * Field initialisers run in order, so gridEntity is already null here; getGridEntity() creates
	 * the entity now, and later calls return that same entity.
	 */
	private AbstactSceneRCache<Sprite> nailCache = new AbstactSceneRCache<Sprite>(getGridEntity()) {

		@Override
		public Sprite newObject() {
			return new Sprite(0, 0, GameActivity.get().getTextures().get(Names.button_ii));
		}
	};

	public Resources() {

	}

	/**
	 * Attaches the sprite once at creation; recycled matches stay attached and are only toggled
	 * visible.
	 */
	private Match newGlobalMatch(Puzzle puzzle) {
		Match match = Match.buildMatch(puzzle);
		globalMatchSet.add(match);
		getGridEntity().attachChild(match.getMatchSprite());
		return match;
	}

	private Line newGlobalLine() {
		final Line line = new Line(0, 0, 0, 0, P_LINE_WIDTH);
		globalLineSet.add(line);
		getGridEntity().attachChild(line);
		return line;
	}

	/**
	 * Not pooled: each call adds a new sprite, which hideAll hides but nothing reuses.
	 */
	public Sprite newMatchForStack() {
		final Sprite sp = new Sprite(0, 0, GameActivity.get().getTextures().get("mstack"));
		getGridEntity().attachChild(sp);
		sprites.add(sp);
		return sp;
	}

	/**
	 * An empty pool gets one fresh match pushed and then popped. The scale is reset on every call
	 * because a recycled match may come from a puzzle with a different match length.
	 */
	public Match newMatch(Puzzle puzzle) {
		if (matchCache.empty()) {
			matchCache.push(newGlobalMatch(puzzle));
		}
		Match match = matchCache.pop();
		match.getMatchSprite().setScale(puzzle.getScreenSize().getMatchLength() / MATCH_LENGTH);
		return match;
	}

	public Match newMatch(int col, int row, Match.Position pos, Puzzle puzzle) {
		Match match = newMatch(puzzle);
		match.init(col, row, pos);
		match.setVisible(true);
		return match;
	}

	public Line newLine() {
		if (lineCache.empty()) {
			lineCache.push(newGlobalLine());
		}
		return lineCache.pop();
	}

	/**
	 * The colour is always black, and a null pAlpha falls back to ALPHA.
	 */
	public Line newLine(final float pX1, final float pY1, final float pX2, final float pY2, Float pAlpha) {
		final Line line = newLine();
		line.setPosition(pX1, pY1, pX2, pY2);
		line.setColor(0f,0f,0f);
		line.setAlpha(pAlpha != null ? pAlpha : ALPHA);
		line.setVisible(true);
		return line;
	}

	public Entity getGridEntity() {
		if (gridEntity == null) {
			gridEntity = new Entity(0, 0) {

			};
		}
		return gridEntity;
	}

	public AbstactSceneRCache<Sprite> getNailCache() {
		return nailCache;
	}

	/**
	 * Clearing first keeps a stack from holding an object twice, which would let two callers
	 * receive the same match or line.
	 */
	public void hideAll() {
		matchCache.clear();
		lineCache.clear();
		hideMatches();
		for (Line line : globalLineSet) {
			line.setVisible(false);
			lineCache.push(line);
		}
		for (Sprite sprite : sprites) {
			sprite.setVisible(false);
		}
	}

	public void hideMatches() {
		matchCache.clear();
		for (Match match : globalMatchSet) {
			match.setVisible(false);
			matchCache.push(match);
		}

	}
}
