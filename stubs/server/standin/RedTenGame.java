/*
 * Stand-in for the game server's RedTen table. Bots fill the empty chairs and play on the server, choosing by the
 * client's own CGameLogic; a chair whose player left is played the same way. A round: every chair gets its own hand
 * (202), the red-ten holders show or not (201), WinUser leads (203), plays and passes go round (204/205), trustee is
 * echoed (208), and the round ends (206) once one side, the red-ten holders or the others, has played out; the winners
 * take the cell score (doubled if a ten was shown) from each loser, and everyone sits again.
 */
package standin;

import com.qp.jxkloxclient.game.RedTen.Game_Engine.CGameLogic;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserScore;

import Net_Utility.Utility;
import standin.StandInServer.Room;
import standin.StandInServer.User;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class RedTenGame implements StandInServer.Game {
	static final int FREE = 0, SHOW = 101, PLAY = 102, US_PLAY = 5, NO = StandInServer.NO;
	static final CGameLogic LOGIC = new CGameLogic();

	/** The next deal's 54 cards, chair 0's hand first (null: shuffled); the chair that leads it and holds 14 cards. */
	public int[] deck;
	public int winUser;
	/** Milliseconds between bot moves; bots answer the show no sooner than showPause after the deal. */
	public volatile long pause = 800, showPause = 5000;

	final StandInServer server;
	final Room room;
	final Map<Integer, Table> tables = new HashMap<>();
	int bots;

	class Table {
		final int id;
		int status = FREE, lead, current = NO, lastOut = NO, firstShow = NO, turnCount;
		final int[][] hand = new int[4][0];
		final int[] turn = new int[14], red = new int[2];
		final boolean[] trustee = new boolean[4], shown = new boolean[4];
		final TreeSet<Integer> asked = new TreeSet<>();
		final List<Integer> finished = new ArrayList<>();
		long dealt;

		Table(int id) { this.id = id; }
	}

	public RedTenGame(StandInServer server, Room room) {
		this.server = server;
		this.room = room;
		Thread t = new Thread(() -> {
			while (!room.socket.isClosed()) {
				try { Thread.sleep(pause); } catch (InterruptedException e) { return; }
				synchronized (server) {
					for (Table tb : tables.values()) step(tb);
				}
			}
		}, "stand-in redten");
		t.setDaemon(true);
		t.start();
	}

	Table table(int id) { return tables.computeIfAbsent(id, Table::new); }

	@Override
	public int status(Room room, int table) {
		return table == NO ? FREE : table(table).status;
	}

	@Override
	public byte[] scene(Room room, int table, User user) {
		Table t = table == NO ? new Table(NO) : table(table);
		int me = user.chair;
		byte[] b;
		if (t.status == FREE) {
			if (table != NO) fill(t);
			b = new byte[12];
			put8(b, room.cellScore, 0);
		} else if (t.status == SHOW) {
			b = new byte[28];
			put8(b, room.cellScore, 0);
			Utility.write2byte(b, t.lead, 8);
			put(b, 10, t.hand[me]);
		} else {
			b = new byte[74];
			for (int i = 0; i < 2; i++) {
				Utility.write2byte(b, t.red[i], 2 * i);
				b[4 + i] = b[35 + i] = (byte) (i == 0 ? 0x0A : 0x2A);
				b[6 + i] = (byte) (t.shown[t.red[i]] ? 1 : 0);
			}
			put8(b, room.cellScore, 8);
			Utility.write2byte(b, t.firstShow, 16);
			for (int i = 0; i < 3; i++) Utility.write2byte(b, i < t.finished.size() ? t.finished.get(i) : NO, 18 + 2 * i);
			Utility.write2byte(b, t.turnCount > 0 ? t.lastOut : t.current, 24);
			Utility.write2byte(b, t.current, 26);
			Utility.write2byte(b, NO, 28);
			put(b, 37, t.hand[me]);
			for (int c = 0; c < 4; c++) b[51 + c] = (byte) t.hand[c].length;
			b[55] = (byte) t.turnCount;
			put(b, 56, Arrays.copyOf(t.turn, t.turnCount));
		}
		for (int c = 0; c < 4; c++) b[b.length - 4 + c] = (byte) (t.trustee[c] ? 1 : 0);
		return b;
	}

	@Override
	public void onMessage(Room room, User user, int main, int sub, byte[] d) {
		Table t = table(user.table);
		int c = user.chair;
		if (main == 101) step(t);
		else if (sub == 1 && t.status == SHOW && d.length > 0) show(t, c, d[0] != 0);
		else if (sub == 2 && t.status == PLAY && t.current == c && d.length > 0 && d.length > (d[0] & 0xFF)) {
			int[] cards = new int[d[0] & 0xFF];
			for (int i = 0; i < cards.length; i++) cards[i] = d[1 + i] & 0xFF;
			if (valid(t, c, cards)) out(t, c, cards);
		} else if (sub == 3 && t.status == PLAY && t.current == c && t.turnCount > 0) pass(t, c);
		else if (sub == 4 && d.length > 0) {
			t.trustee[c] = d[0] != 0;
			byte[] b = {d[0] != 0 ? (byte) 1 : 0, 0, 0, 0};
			Utility.write2byte(b, c, 2);
			sendTable(t, 208, b);
		}
	}

	/** One move: deal once a seated player is ready, a bot's show answer, or a bot's play or pass. */
	void step(Table t) {
		if (t.status == FREE) {
			boolean ready = false;
			for (int c = 0; c < 4; c++) {
				User u = room.at(t.id, c);
				ready |= u != null && u.session != null && u.status == StandInServer.US_READY;
			}
			if (!ready) return;
			fill(t);
			for (int c = 0; c < 4; c++) {
				User u = room.at(t.id, c);
				if (u.session == null && u.status != StandInServer.US_READY) server.setStatus(room, u, t.id, c, StandInServer.US_READY);
				ready &= u.status == StandInServer.US_READY;
			}
			if (ready) deal(t);
		} else if (t.status == SHOW) {
			if (System.currentTimeMillis() - t.dealt < showPause) return;
			for (int c : t.asked)
				if (bot(t, c)) {
					show(t, c, true);
					return;
				}
		} else if (bot(t, t.current)) {
			int c = t.current, n = t.hand[c].length;
			int[] asc = new int[14], turn = Arrays.copyOf(t.turn, 14), r = new int[14];
			LOGIC.SortCardList(t.hand[c], n, asc);
			int[] cards = Arrays.copyOf(r, LOGIC.SelectCardOfSkip(asc, n, t.turnCount, LOGIC.GetCardType(turn, t.turnCount), turn, 0, r));
			if (valid(t, c, cards)) out(t, c, cards);
			else if (t.turnCount == 0) out(t, c, new int[] {t.hand[c][n - 1]});
			else pass(t, c);
		}
	}

	boolean bot(Table t, int c) {
		User u = room.at(t.id, c);
		return u == null || u.session == null;
	}

	/** Seats a bot on each empty chair of the table. */
	void fill(Table t) {
		for (int c = 0; c < 4; c++)
			if (room.at(t.id, c) == null) {
				bots++;
				User b = new User(3000 + bots, "机器人" + (100 + bots), null, 20000, 0, 0);
				server.users.add(b);
				room.users.add(b);
				server.sendRoom(room, null, 2, 100, StandInServer.head(b, false));
				server.setStatus(room, b, t.id, c, StandInServer.US_SIT);
			}
	}

	void deal(Table t) {
		int[] cards = deck;
		deck = null;
		if (cards == null) {
			List<Integer> all = new ArrayList<>();
			for (int i = 0; i < 54; i++) all.add(i < 52 ? i / 13 * 16 + i % 13 + 1 : 0x4E + i - 52);
			Collections.shuffle(all);
			cards = all.stream().mapToInt(Integer::intValue).toArray();
		}
		t.lead = winUser;
		t.status = SHOW;
		t.firstShow = NO;
		t.turnCount = 0;
		t.finished.clear();
		t.asked.clear();
		Arrays.fill(t.shown, false);
		for (int c = 0, pos = 0; c < 4; c++) {
			int n = c == t.lead || c == (t.lead + 1) % 4 ? 14 : 13;
			t.hand[c] = Arrays.stream(cards, pos, pos += n).boxed()
					.sorted((x, y) -> key(y) - key(x)).mapToInt(Integer::intValue).toArray();
			for (int x : t.hand[c])
				if (x == 0x0A || x == 0x2A) {
					t.red[x >> 5] = c;
					t.asked.add(c);
				}
		}
		for (int c = 0; c < 4; c++) server.setStatus(room, room.at(t.id, c), t.id, c, US_PLAY);
		for (int c = 0; c < 4; c++) {
			byte[] b = new byte[24];
			Utility.write2byte(b, t.red[0], 0);
			Utility.write2byte(b, t.red[1], 2);
			Utility.write2byte(b, t.lead, 4);
			put(b, 6, t.hand[c]);
			b[20] = (byte) t.hand[c].length;
			Utility.write2byte(b, t.lead, 22);
			server.send(room.at(t.id, c), 100, 202, b);
		}
		t.dealt = System.currentTimeMillis();
	}

	/** Client's hand order: logic value high to low, then the higher code. */
	static int key(int card) {
		return CGameLogic.GetCardLogicValue(card) * 256 + card;
	}

	void show(Table t, int c, boolean yes) {
		if (!t.asked.remove(c)) return;
		if (yes) {
			t.shown[c] = true;
			if (t.firstShow == NO) t.firstShow = c;
			byte[] b = new byte[14];
			Utility.write2byte(b, t.firstShow, 0);
			Utility.write2byte(b, c, 2);
			int n = 4;
			for (int x : t.hand[c])
				if (x == 0x0A || x == 0x2A) b[n++] = (byte) x;
			Utility.write2byte(b, t.red[0], 6);
			Utility.write2byte(b, t.red[1], 8);
			sendTable(t, 201, b);
			// the client offers the show again to the other holder unless it showed first
			for (int h : t.red)
				if (h != c && h != t.firstShow) t.asked.add(h);
		}
		if (t.asked.isEmpty()) {
			t.status = PLAY;
			t.current = t.lead;
			byte[] b = new byte[4];
			Utility.write2byte(b, t.current, 2);
			sendTable(t, 203, b);
		}
	}

	boolean valid(Table t, int c, int[] cards) {
		List<Integer> hand = new ArrayList<>();
		for (int x : t.hand[c]) hand.add(x);
		for (int x : cards)
			if (!hand.remove((Integer) x)) return false;
		if (cards.length == 0 || LOGIC.GetCardType(cards, cards.length) == CGameLogic.CT_ERROR) return false;
		if (t.turnCount == 0) return true;
		try {
			Method m = CGameLogic.class.getDeclaredMethod("CompareCard", int[].class, int[].class, int.class, int.class);
			m.setAccessible(true);
			return (Boolean) m.invoke(LOGIC, cards, Arrays.copyOf(t.turn, t.turnCount), cards.length, t.turnCount);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	void out(Table t, int c, int[] cards) {
		List<Integer> hand = new ArrayList<>();
		for (int x : t.hand[c]) hand.add(x);
		for (int x : cards) hand.remove((Integer) x);
		t.hand[c] = hand.stream().mapToInt(Integer::intValue).toArray();
		System.arraycopy(cards, 0, t.turn, 0, cards.length);
		t.turnCount = cards.length;
		t.lastOut = c;
		if (hand.isEmpty()) t.finished.add(c);
		boolean[] left = new boolean[2];
		for (int i = 0; i < 4; i++) left[team(t, i)] |= t.hand[i].length > 0;
		int next = left[0] && left[1] ? c : NO;
		while (next != NO && (next == c || t.hand[next].length == 0)) next = (next + 1) % 4;
		t.current = next;
		byte[] b = new byte[20];
		b[0] = (byte) cards.length;
		Utility.write2byte(b, next, 2);
		Utility.write2byte(b, c, 4);
		put(b, 6, cards);
		sendTable(t, 204, b);
		if (next == NO) end(t, left[1] ? 0 : 1);
	}

	/** 1 for a red-ten holder, 0 for the others. */
	static int team(Table t, int c) {
		return c == t.red[0] || c == t.red[1] ? 1 : 0;
	}

	void pass(Table t, int c) {
		boolean newTurn = false;
		int next = c;
		do {
			next = (next + 1) % 4;
			newTurn |= next == t.lastOut;
		} while (t.hand[next].length == 0);
		if (newTurn) t.turnCount = 0;
		t.current = next;
		byte[] b = {newTurn ? (byte) 1 : 0, 0, 0, 0, 0, 0};
		Utility.write2byte(b, c, 2);
		Utility.write2byte(b, next, 4);
		sendTable(t, 205, b);
	}

	void end(Table t, int winners) {
		int size = 0, times = t.firstShow == NO ? 1 : 2, rest = 0;
		for (int c = 0; c < 4; c++) {
			size += team(t, c) == winners ? 1 : 0;
			rest += t.hand[c].length;
		}
		long[] score = new long[4];
		byte[] b = new byte[76 + rest];
		for (int c = 0, pos = 76; c < 4; c++) {
			score[c] = room.cellScore * times * (team(t, c) == winners ? 4 - size : -size);
			put8(b, score[c], 40 + 8 * c);
			b[72 + c] = (byte) t.hand[c].length;
			put(b, pos, t.hand[c]);
			pos += t.hand[c].length;
		}
		sendTable(t, 206, b);
		winUser = t.finished.get(0);
		t.status = FREE;
		t.current = NO;
		Arrays.fill(t.trustee, false);
		for (int c = 0; c < 4; c++) {
			User u = room.at(t.id, c);
			if (u == null) continue;
			u.score += score[c];
			CMD_GR_UserScore sc = new CMD_GR_UserScore();
			sc.lUserID = u.id;
			sc.UserScore.lScore = u.score;
			sc.UserScore.lInsure = u.insure;
			sc.UserScore.lFlower = u.flower;
			server.sendRoom(room, null, 2, 102, StandInServer.bytes(sc));
			server.setStatus(room, u, t.id, c, StandInServer.US_SIT);
		}
	}

	void sendTable(Table t, int sub, byte[] data) {
		for (int c = 0; c < 4; c++) {
			User u = room.at(t.id, c);
			if (u != null) server.send(u, 100, sub, data);
		}
	}

	static void put(byte[] b, int pos, int[] cards) {
		for (int i = 0; i < cards.length; i++) b[pos + i] = (byte) cards[i];
	}

	static void put8(byte[] b, long v, int pos) {
		Utility.write4byte(b, v, pos);
		Utility.write4byte(b, v >> 32, pos + 4);
	}
}
