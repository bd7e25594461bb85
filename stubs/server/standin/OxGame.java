/*
 * Stand-in for the game server's OX table. Bots fill the free chairs of the table a user sits at and play one plain
 * round at a time as the OX client's messages require: call banker (100/106, request 1), start (100/100), bets
 * (request 2 -> 100/101), deal (100/103), opens (request 3 -> 100/105), game end (100/104) scored with the client's
 * own CGameLogic, then new statuses and scores (2/101, 2/102). Bots always call and answer at once.
 */
package standin;

import static standin.StandInServer.*;

import standin.StandInServer.Room;
import standin.StandInServer.User;

import Net_Utility.Utility;

import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_C_AddScore;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_C_CallBanker;
import com.qp.jxkloxclient.game.OX.Game_Engine.CGameLogic;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserScore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OxGame implements StandInServer.Game {
	static final int US_PLAY = 5;
	private final StandInServer server;
	private final CGameLogic logic = new CGameLogic();
	private final Random random = new Random();
	private final Map<Integer, Round> rounds = new HashMap<>();
	private final List<User> fillers = new ArrayList<>();
	private long nextBot = 3001;

	static class Round {
		final int table;
		final User[] players = new User[CHAIRS];
		final long[] bets = new long[CHAIRS];
		final int[][] cards = new int[CHAIRS][5];
		final int[] open = {-1, -1, -1, -1};
		int status = 100, first, caller, banker = NO;

		Round(int table) { this.table = table; }

		boolean live() {
			for (User p : players)
				if (p != null && p.session != null && p.status == US_PLAY && p.table == table) return true;
			return false;
		}
	}

	public OxGame(StandInServer server) { this.server = server; }

	@Override
	public int status(Room room, int table) {
		Round r = rounds.get(table);
		return r != null && r.live() ? r.status : 0;
	}

	/** The free scene (cell score); bots of tables no user sits at leave, bots fill the free chairs of this one. */
	@Override
	public byte[] scene(Room room, int table, User user) {
		for (User b : new ArrayList<>(fillers))
			if (server.seated(room, b.table, b.table + 1, NO).stream().noneMatch(o -> o.session != null)) {
				fillers.remove(b);
				room.users.remove(b);
				server.users.remove(b);
				server.setStatus(room, b, NO, NO, 0);
			}
		for (int c = 0; table != NO && c < CHAIRS; c++)
			if (room.at(table, c) == null) {
				User b = new User(nextBot, "机器人" + (nextBot++ - 2990), null, 20000, 20000, 0);
				b.table = table; b.chair = c; b.status = US_READY;
				fillers.add(b);
				server.users.add(b);
				room.users.add(b);
				server.sendRoom(room, null, 2, 100, head(b, false));
			}
		if (user != null && !room.messages.isEmpty()) server.send(user, 101, 300, StandInServer.message(room.messages.get(0)));
		byte[] b = new byte[8];
		long8(b, room.cellScore, 0);
		return b;
	}

	@Override
	public void onMessage(Room room, User u, int main, int sub, byte[] d) {
		Round r = rounds.get(u.table);
		if (main == 101) {
			List<User> at = server.seated(room, u.table, u.table + 1, NO);
			if (r != null && r.live() || at.size() < 2 || at.stream().anyMatch(o -> !bot(o) && o.status != US_READY)) return;
			r = new Round(u.table);
			rounds.put(u.table, r);
			for (User o : at) {
				r.players[o.chair] = o;
				server.setStatus(room, o, o.table, o.chair, US_PLAY);
			}
			r.first = u.chair;
			ask(room, r, u.chair);
		} else if (r == null || r.players[u.chair] != u) {
			return;
		} else if (sub == 1 && r.status == 100 && r.caller == u.chair) {
			CMD_C_CallBanker c = new CMD_C_CallBanker();
			c.ReadFromByteArray(d, 0);
			answer(room, r, c.Banker == 1);
		} else if (sub == 2 && r.status == 101 && u.chair != r.banker && r.bets[u.chair] == 0) {
			CMD_C_AddScore c = new CMD_C_AddScore();
			c.ReadFromByteArray(d, 0);
			bet(room, r, u.chair, Math.max(1, c.Score));
		} else if (sub == 3 && r.status == 102 && r.open[u.chair] < 0) {
			open(room, r, u.chair, d[0] == 1 ? 1 : 0);
		}
	}

	private void toTable(Room room, Round r, int sub, byte[] d) {
		for (User o : server.seated(room, r.table, r.table + 1, NO)) server.send(o, 100, sub, d);
	}

	private static boolean bot(User p) { return p.md5Pass == null; }

	/** 100/106 to the caller; a bot calls at once. */
	private void ask(Room room, Round r, int chair) {
		r.caller = chair;
		byte[] b = new byte[2];
		Utility.write2byte(b, chair, 0);
		toTable(room, r, 106, b);
		if (bot(r.players[chair])) answer(room, r, true);
	}

	/** A call makes the caller banker; a pass asks the next player, and when all pass the first asked is banker. */
	private void answer(Room room, Round r, boolean call) {
		int next = r.caller;
		if (!call)
			do next = (next + 1) % CHAIRS; while (r.players[next] == null);
		if (call || next == r.first) start(room, r, call ? r.caller : r.first);
		else ask(room, r, next);
	}

	/** 100/100 to each player: the most he may bet (0 for the banker, who bets nothing) and the banker; bots bet. */
	private void start(Room room, Round r, int banker) {
		r.banker = banker;
		r.status = 101;
		int n = 0;
		for (User p : r.players) if (p != null) n++;
		long[] max = new long[CHAIRS];
		for (int c = 0; c < CHAIRS; c++) {
			User p = r.players[c];
			if (p == null) continue;
			max[c] = c == banker ? 0 : Math.max(1, Math.min(p.score, r.players[banker].score / (n - 1)) / 5);
			byte[] b = new byte[10];
			long8(b, max[c], 0);
			Utility.write2byte(b, banker, 8);
			server.send(p, 100, 100, b);
		}
		for (int c = 0; c < CHAIRS; c++)
			if (max[c] > 0 && bot(r.players[c])) bet(room, r, c, Math.max(1, max[c] >> random.nextInt(4)));
	}

	/** 100/101 {chair, 6 pad, score}; when every player but the banker has bet, the deal. */
	private void bet(Room room, Round r, int chair, long score) {
		r.bets[chair] = score;
		byte[] b = new byte[16];
		Utility.write2byte(b, chair, 0);
		long8(b, score, 8);
		toTable(room, r, 101, b);
		for (int c = 0; c < CHAIRS; c++)
			if (r.players[c] != null && c != r.banker && r.bets[c] == 0) return;
		deal(room, r);
	}

	/** 100/103: five cards for each chair from a shuffled deck (rows by chair); bots open at once. */
	private void deal(Room room, Round r) {
		r.status = 102;
		List<Integer> deck = new ArrayList<>();
		for (int card : CGameLogic.m_CardListdata) deck.add(card);
		Collections.shuffle(deck, random);
		byte[] b = new byte[CHAIRS * 5];
		for (int c = 0, k = 0; c < CHAIRS; c++)
			for (int i = 0; r.players[c] != null && i < 5; i++) {
				r.cards[c][i] = deck.get(k++);
				b[c * 5 + i] = (byte) r.cards[c][i];
			}
		toTable(room, r, 103, b);
		for (int c = 0; c < CHAIRS; c++)
			if (r.players[c] != null && bot(r.players[c])) open(room, r, c, logic.GetOxCard(r.cards[c].clone(), 5) ? 1 : 0);
	}

	/** 100/105 {chair, ox}; when all have opened, the end. */
	private void open(Room room, Round r, int chair, int ox) {
		r.open[chair] = ox;
		byte[] b = new byte[3];
		Utility.write2byte(b, chair, 0);
		b[2] = (byte) ox;
		toTable(room, r, 105, b);
		for (int c = 0; c < CHAIRS; c++)
			if (r.players[c] != null && r.open[c] < 0) return;
		end(room, r);
	}

	/**
	 * The banker against each player: the higher hand type wins (an ox given up counts as none), equal types go to
	 * the higher top card; the winner's multiplier times the bet. 100/104 as the client reads it: four 8-byte taxes,
	 * four 8-byte scores at 32, four card bytes.
	 */
	private void end(Room room, Round r) {
		int[] type = new int[CHAIRS];
		for (int c = 0; c < CHAIRS; c++)
			if (r.players[c] != null) type[c] = r.open[c] == 1 ? logic.GetCardType(r.cards[c].clone(), 5) : 0;
		long[] score = new long[CHAIRS];
		int k = r.banker;
		for (int c = 0; c < CHAIRS; c++) {
			if (r.players[c] == null || c == k) continue;
			boolean win = type[c] != type[k] ? type[c] > type[k] : top(r.cards[c]) > top(r.cards[k]);
			int w = win ? c : k;
			long s = r.bets[c] * (r.open[w] == 1 ? logic.GetTimes(r.cards[w].clone(), 5) : 1);
			score[c] = win ? s : -s;
			score[k] -= score[c];
		}
		byte[] b = new byte[CHAIRS * 8 + CHAIRS * 8 + CHAIRS];
		for (int c = 0; c < CHAIRS; c++) long8(b, score[c], CHAIRS * 8 + c * 8);
		toTable(room, r, 104, b);
		rounds.remove(r.table);
		for (int c = 0; c < CHAIRS; c++) {
			User p = r.players[c];
			if (p == null) continue;
			p.score += score[c];
			if (!bot(p)) server.send(p, 101, 310, StandInServer.message("本局" + (score[c] >= 0 ? "赢得" : "输了") + Math.abs(score[c]) + "分"));
			if (p.table == r.table) server.setStatus(room, p, p.table, p.chair, bot(p) ? US_READY : US_SIT);
			CMD_GR_UserScore sc = new CMD_GR_UserScore();
			sc.lUserID = p.id;
			sc.UserScore.lScore = p.score;
			sc.UserScore.lInsure = p.insure;
			sc.UserScore.lFlower = p.flower;
			server.sendRoom(room, null, 2, 102, bytes(sc));
		}
	}

	/** Rank first, then suit. */
	private static int top(int[] cards) {
		int t = 0;
		for (int card : cards) t = Math.max(t, (card & 0x0F) * 4 + (card >> 4));
		return t;
	}

	private static void long8(byte[] b, long v, int pos) {
		Utility.write4byte(b, v, pos);
		Utility.write4byte(b, v >> 32, pos + 4);
	}
}
