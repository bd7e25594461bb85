/*
 * Stand-in for the game's login and room servers, which are not part of this project. It listens on loopback, speaks
 * the client's framing and the native cipher stand-in (PacketCodec, one per connection) and answers each request from
 * a small in-memory state: accounts, one OX room and one RedTen room (tables, seated bots, a table with a password,
 * system messages). Game rounds plug in per room kind through Game. It also serves the update file over HTTP, at
 * /client.apk and at /down/ (named there by Content-Disposition).
 * Start: java -cp <test-classes>:<classes> standin.StandInServer [loginPort] (default 9004; rooms and HTTP on the next ports).
 */
package standin;

import DrasaNia.Cmd;
import Net_Utility.Utility;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.CMD_CM_SystemMsg;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_FlowerRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_QueryInsureInfoRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_SaveScoreRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_TakeScoreRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_TransferScoreRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_S_UserInsureFailure;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_S_UserInsureSuccess;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Game.CMD_GF_S_UserChat;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_LogonFailure;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_LogonSuccess;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_RegisterAccounts;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_SendProposalResult;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_UpdateNotify;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST.CMD_GR_LogonFailure;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST.CMD_GR_LogonMobile;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST.CMD_GR_TableInfo;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_RequestFailuer;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserScore;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserSitDown;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserStatus;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerEngine;
import com.qp.jxkloxclient.plazz.Plazz_Kernel.CClientKernel;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
	public static final String HOST = "127.0.0.1";
	public static final int KIND_OX = 5, KIND_REDTEN = 225, CHAIRS = 4, TABLES = 12, NO = 65535;
	public static final int US_FREE = 1, US_SIT = 2, US_READY = 3, BUY_FLOWER = 10, SEL_FLOWER = 8;

	/** A game's part of the stand-in for rooms of its kind; without one a room serves its free scene only. */
	public interface Game {
		/** Game status of the table (101/100). */
		int status(Room room, int table);

		/** Scene of the table for that status (101/101). */
		byte[] scene(Room room, int table, User user);

		/** Game messages (main 100) and the ready request (101/2) of a seated user. */
		void onMessage(Room room, User user, int main, int sub, byte[] data);
	}

	public static class User {
		public final long id, gameId;
		public final String nick, md5Pass;
		public long score, insure, flower, bought, sold;
		public int table = NO, chair = NO, status = US_FREE;
		Session session;

		User(long id, String nick, String md5Pass, long score, long insure, long flower) {
			this.id = id; gameId = 100000 + id; this.nick = nick; this.md5Pass = md5Pass;
			this.score = score; this.insure = insure; this.flower = flower;
		}
	}

	public class Room {
		public final int kind, serverId;
		public final String name;
		public final long cellScore;
		public final List<User> users = new ArrayList<>();
		public final Map<Integer, String> passwords = new LinkedHashMap<>();
		public final List<String> messages = new ArrayList<>();
		public Game game;
		final ServerSocket socket;

		Room(int kind, int serverId, String name, long cellScore, int port) throws IOException {
			this.kind = kind; this.serverId = serverId; this.name = name; this.cellScore = cellScore;
			socket = listen(port);
		}

		public User at(int table, int chair) {
			for (User u : users)
				if (u.table == table && u.chair == chair) return u;
			return null;
		}

		public int port() { return socket.getLocalPort(); }
	}

	class Session {
		final Socket socket;
		final PacketCodec codec = new PacketCodec();
		final Room room;
		User user;

		Session(Socket socket, Room room) { this.socket = socket; this.room = room; }

		/** The login server ends its side once it has answered. */
		void done() {
			try { socket.shutdownOutput(); } catch (IOException e) { }
		}

		void send(int main, int sub, byte[] data) {
			try {
				OutputStream out = socket.getOutputStream();
				synchronized (this) { out.write(codec.pack(main, sub, data, data == null ? 0 : data.length)); }
			} catch (IOException e) {
				close(socket);
			}
		}
	}

	public final Map<String, User> accounts = new LinkedHashMap<>();
	public final List<User> users = new ArrayList<>();
	public final List<Room> rooms = new ArrayList<>();
	public final List<String> feedback = new ArrayList<>();
	private final ServerSocket login;
	private final HttpServer http;
	private long nextId = 1001, updateVersion;
	private boolean mustUpdate;

	/** loginPort 0: every port is picked by the system; else rooms and HTTP take the next ports. */
	public StandInServer(int loginPort) throws IOException {
		login = listen(loginPort);
		account("test", md5("123456"), "测试玩家", 100000, 50000, 10);
		rooms.add(new Room(KIND_OX, 1, "牛牛房间", 100, loginPort == 0 ? 0 : loginPort + 1));
		rooms.add(new Room(KIND_REDTEN, 2, "红十房间", 100, loginPort == 0 ? 0 : loginPort + 2));
		int[][] bots = {{0, 0}, {0, 1}, {1, 2}, {2, 0}, {7, 3}};
		int n = 0;
		for (Room r : rooms) {
			for (int[] seat : bots) {
				User b = new User(2001 + n, "机器人" + ++n, null, 5000 * (n % 7 + 1), 20000, 0);
				b.table = seat[0]; b.chair = seat[1]; b.status = US_READY;
				users.add(b);
				r.users.add(b);
			}
			r.passwords.put(2, "888");
			r.messages.add("欢迎来到" + r.name + "，祝您游戏愉快！");
		}
		rooms.get(1).game = new RedTenGame(this, rooms.get(1));
		http = HttpServer.create(new InetSocketAddress(HOST, loginPort == 0 ? 0 : loginPort + 3), 0);
		byte[] file = "stand-in update package".getBytes();
		http.createContext("/client.apk", x -> {
			x.sendResponseHeaders(200, file.length);
			x.getResponseBody().write(file);
			x.close();
		});
		http.createContext("/down/", x -> {
			x.getResponseHeaders().add("Content-Disposition", "attachment; filename=client.apk");
			x.sendResponseHeaders(200, file.length);
			x.getResponseBody().write(file);
			x.close();
		});
		http.start();
		rooms.get(0).game = new OxGame(this);
		accept(login, null);
		for (Room r : rooms) accept(r.socket, r);
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 9004);
		System.out.println("stand-in login " + HOST + ":" + s.loginPort() + ", rooms " + s.rooms.get(0).port() + " "
				+ s.rooms.get(1).port() + ", update " + s.updateUrl() + ", account test/123456");
		Thread.currentThread().join();
	}

	public int loginPort() { return login.getLocalPort(); }

	public String updateUrl() { return "http://" + HOST + ":" + http.getAddress().getPort() + "/client.apk"; }

	/** Points the client's login server and update address at this stand-in. */
	public void pointClient() {
		ClientActivity.LOGIN_URL = HOST;
		ClientActivity.LOGIN_PORT = loginPort();
		ClientActivity.LOGIN_UPDATA = updateUrl();
	}

	/** Clients older than version get 100/200 instead of a login; 0 announces nothing. */
	public synchronized void setUpdate(long version, boolean must) {
		updateVersion = version;
		mustUpdate = must;
	}

	public synchronized User account(String account, String md5Pass, String nick, long score, long insure, long flower) {
		User u = new User(nextId++, nick, md5Pass, score, insure, flower);
		accounts.put(account, u);
		users.add(u);
		return u;
	}

	public static String md5(String password) {
		try {
			return Cmd.changeToMD5(password);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void close() {
		close(login);
		for (Room r : rooms) close(r.socket);
		http.stop(0);
	}

	private static ServerSocket listen(int port) throws IOException {
		return new ServerSocket(port, 50, InetAddress.getByName(HOST));
	}

	private static void close(java.io.Closeable c) {
		try { c.close(); } catch (IOException e) { }
	}

	private void accept(ServerSocket ss, Room room) {
		daemon(() -> {
			while (!ss.isClosed()) {
				try {
					Session s = new Session(ss.accept(), room);
					daemon(() -> serve(s));
				} catch (IOException e) { }
			}
		});
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "stand-in");
		t.setDaemon(true);
		t.start();
	}

	private void serve(Session s) {
		try {
			while (true) {
				PacketCodec.Frame f = s.codec.read(s.socket.getInputStream());
				synchronized (this) {
					if (s.room == null) onLogin(s, f.main, f.sub, f.data);
					else onRoom(s, s.room, f.main, f.sub, f.data);
				}
			}
		} catch (Exception e) {
			if (!(e instanceof IOException)) e.printStackTrace();
			close(s.socket);
			synchronized (this) {
				User u = s.user;
				if (s.room != null && u != null && u.session == s) {
					u.session = null;
					s.room.users.remove(u);
					setStatus(s.room, u, NO, NO, 0);
				}
			}
		}
	}

	// ---- login server ----
	private void onLogin(Session s, int main, int sub, byte[] d) {
		if (main == 100 && sub == 4) {
			if (Utility.read4Byte(d, 4) < updateVersion) {
				CMD_MB_UpdateNotify n = new CMD_MB_UpdateNotify();
				n.cbMustUpdate = (byte) (mustUpdate ? 1 : 0);
				n.cbAdviceUpdate = (byte) (mustUpdate ? 0 : 1);
				n.lCurrentVersion = updateVersion;
				s.send(100, 200, bytes(n));
				s.done();
				return;
			}
			User u = accounts.get(Utility.charCodeBytesToString(d, 42, 32));
			if (u == null) logonFailure(s, 9, "帐号不存在，请先注册");
			else if (!u.md5Pass.equalsIgnoreCase(Utility.charCodeBytesToString(d, 9, 33))) logonFailure(s, 0, "密码错误，请重新输入");
			else logonSuccess(s, u);
		} else if (main == 100 && sub == 3) {
			CMD_MB_RegisterAccounts r = new CMD_MB_RegisterAccounts();
			r.ReadFromByteArray(d, 0);
			if (r.szAccounts.isEmpty() || accounts.containsKey(r.szAccounts)) logonFailure(s, 0, "帐号已被注册，请换一个帐号");
			else logonSuccess(s, account(r.szAccounts, r.szLogonPass, r.szAccounts, 10000, 0, 0));
		} else if (main == 4 && sub == 117) {
			feedback.add(Utility.charCodeBytesToString(d, 74, Utility.read2Byte(d, 72)));
			CMD_MB_SendProposalResult r = new CMD_MB_SendProposalResult();
			r.szDescribeString = "感谢您的第" + feedback.size() + "条建议，我们会尽快处理";
			s.send(4, 118, bytes(r));
			s.done();
		}
	}

	private void logonFailure(Session s, int code, String text) {
		CMD_MB_LogonFailure f = new CMD_MB_LogonFailure();
		f.lErrorCode = code;
		f.szDescribeString = text;
		f.szLableDescribe = "登录失败";
		s.send(100, 101, bytes(f));
		s.done();
	}

	private void logonSuccess(Session s, User u) {
		CMD_MB_LogonSuccess ok = new CMD_MB_LogonSuccess();
		ok.lUserID = u.id;
		ok.lGameID = u.gameId;
		ok.szNickName = u.nick;
		s.send(100, 100, bytes(ok));
		s.send(101, 100, null);
		int n = CServerEngine.SERVER_ITEM_SIZE;
		byte[] list = new byte[rooms.size() * n];
		for (int i = 0; i < rooms.size(); i++) {
			Room r = rooms.get(i);
			Utility.write2byte(list, r.kind, i * n);
			Utility.write2byte(list, r.serverId, i * n + 2);
			Utility.write2byte(list, r.port(), i * n + 4);
			Utility.write4byte(list, r.users.size(), i * n + 6);
			Utility.write4byte(list, TABLES * CHAIRS, i * n + 10);
			Utility.stringToCharBytes(HOST, list, i * n + 14);
			Utility.stringToCharBytes(r.name, list, i * n + 46);
		}
		s.send(101, 101, list);
		s.send(101, 200, null);
		s.done();
	}

	// ---- room server ----
	private void onRoom(Session s, Room room, int main, int sub, byte[] d) {
		User u = s.user;
		if (main == 1 && sub == 3) {
			CMD_GR_LogonMobile m = new CMD_GR_LogonMobile();
			m.ReadFromByteArray(d, 0);
			u = byId(m.lUserID);
			if (u == null || u.md5Pass == null || !u.md5Pass.equalsIgnoreCase(m.szPassword)) {
				CMD_GR_LogonFailure f = new CMD_GR_LogonFailure();
				f.szDescribeString = "用户信息校验失败，请重新登录";
				s.send(1, 101, bytes(f));
				return;
			}
			if (u.session != null) close(u.session.socket);
			for (Room r : rooms)
				if (r.users.remove(u)) setStatus(r, u, NO, NO, 0);
			u.session = s; s.user = u;
			u.table = u.chair = NO; u.status = US_FREE;
			s.send(1, 100, null);
			byte[] cfg = new byte[33];
			Utility.write2byte(cfg, room.kind, 0);
			Utility.write2byte(cfg, TABLES, 2);
			Utility.write2byte(cfg, CHAIRS, 4);
			write8(cfg, SEL_FLOWER, 16);
			write8(cfg, BUY_FLOWER, 24);
			s.send(3, 100, cfg);
			s.send(3, 104, null);
			s.send(2, 107, head(u, true));
			s.send(2, 106, heads(room.users));
			s.send(1, 102, null);
			for (String text : room.messages) s.send(10, 100, message(text));
			room.users.add(u);
			sendRoom(room, u, 2, 100, head(u, false));
			return;
		}
		if (u == null) return;
		if (main == 2 && sub == 1) {
			CMD_GR_UserSitDown c = new CMD_GR_UserSitDown();
			c.ReadFromByteArray(d, 0);
			String pass = room.passwords.get(c.nTableID), err = null;
			if (c.nTableID >= TABLES || c.nChairID >= CHAIRS) err = "座位不存在";
			else if (room.at(c.nTableID, c.nChairID) != null && room.at(c.nTableID, c.nChairID) != u) err = "此座位已有玩家，请换个座位";
			else if (pass != null && !pass.equals(c.szPassword)) err = "密码错误，该桌已设置密码";
			if (err != null) requestFailure(s, err);
			else setStatus(room, u, c.nTableID, c.nChairID, US_SIT);
		} else if (main == 2 && sub == CClientKernel.SUB_GR_USER_STANDUP) {
			setStatus(room, u, NO, NO, US_FREE);
		} else if (main == 2 && sub == CClientKernel.SUB_GR_USER_QUICK_SIT) {
			for (int t = 0; t < TABLES; t++)
				for (int c = 0; c < CHAIRS && !room.passwords.containsKey(t); c++)
					if (room.at(t, c) == null) {
						setStatus(room, u, t, c, US_SIT);
						return;
					}
			requestFailure(s, "暂时没有空座位，请稍后再试");
		} else if (main == 2 && sub == CClientKernel.SUB_GR_USER_INFO_REQ) {
			long[] v = request(CClientKernel.BODY_USER_INFO_REQ, d);
			if (v[0] != 0) {
				User o = byId(v[0]);
				if (o != null && room.users.contains(o)) s.send(2, 100, head(o, false));
			} else s.send(2, 106, heads(seated(room, (int) v[1] * 6, (int) v[1] * 6 + 6, NO)));
		} else if (main == 2 && sub == CClientKernel.SUB_GR_USER_CHAIR_INFO_REQ) {
			long[] v = request(CClientKernel.BODY_CHAIR_INFO_REQ, d);
			s.send(2, 106, heads(seated(room, (int) v[0], (int) v[0] + 1, (int) v[1])));
		} else if (main == CClientKernel.MDM_GR_STATUS && sub == CClientKernel.SUB_GR_TABLE_PAGE_REQ) {
			s.send(4, 100, bytes(new CMD_GR_TableInfo()));
		} else if (main == 101 && sub == CClientKernel.SUB_GF_GAME_OPTION) {
			long[] v = request(CClientKernel.BODY_GAME_OPTION, d);
			s.send(101, 100, new byte[] {(byte) (room.game != null ? room.game.status(room, u.table) : 0), (byte) v[1]});
			s.send(101, 101, room.game != null ? room.game.scene(room, u.table, u) : freeScene(room));
		} else if (main == 101 && sub == CClientKernel.SUB_GF_USER_CHAT) {
			CMD_GF_S_UserChat c = new CMD_GF_S_UserChat();
			c.ReadFromByteArray(d, 0);
			c.lSendUserID = u.id;
			for (User o : u.table == NO ? List.of(u) : seated(room, u.table, u.table + 1, NO))
				send(o, 101, 200, bytes(c));
		} else if (main == 101 && sub == CClientKernel.SUB_GF_USER_READY || main == 100) {
			if (main == 101 && u.table != NO) setStatus(room, u, u.table, u.chair, US_READY);
			if (room.game != null && u.table != NO) room.game.onMessage(room, u, main, sub, d);
		} else if (main == CMD_GR_C_QueryInsureInfoRequest.MDM_GR_INSURE) {
			bank(s, u, sub, d);
		}
	}

	/** Bank: 450 save, 451 take, 452 transfer (bank to bank), 453 query, 454 flowers; the bank password is the login one. */
	private void bank(Session s, User u, int sub, byte[] d) {
		if (sub == CMD_GR_C_QueryInsureInfoRequest.SUB_GR_QUERY_INSURE_INFO) {
			byte[] b = new byte[40];
			long[] v = {u.score, u.insure, u.flower, u.bought, u.sold};
			for (int i = 0; i < 5; i++) write8(b, v[i], i * 8);
			s.send(103, 481, b);
			return;
		}
		String err = null, pass = null, done;
		long n, score = 0, insure = 0, flower = 0;
		User to = null;
		if (sub == CMD_GR_C_QueryInsureInfoRequest.SUB_GR_SAVE_SCORE_REQUEST) {
			CMD_GR_C_SaveScoreRequest c = new CMD_GR_C_SaveScoreRequest();
			c.ReadFromByteArray(d, 0);
			n = c.lSaveScore; score = -n; insure = n; done = "存款成功";
		} else if (sub == CMD_GR_C_QueryInsureInfoRequest.SUB_GR_TAKE_SCORE_REQUEST) {
			CMD_GR_C_TakeScoreRequest c = new CMD_GR_C_TakeScoreRequest();
			c.ReadFromByteArray(d, 0);
			n = c.lTakeScore; score = n; insure = -n; pass = c.szPassword; done = "取款成功";
		} else if (sub == CMD_GR_C_QueryInsureInfoRequest.SUB_GR_TRANSFER_SCORE_REQUEST) {
			CMD_GR_C_TransferScoreRequest c = new CMD_GR_C_TransferScoreRequest();
			c.ReadFromByteArray(d, 0);
			for (User o : users)
				if (c.cbByNickName == 1 ? o.nick.equals(c.szNickName) : String.valueOf(o.gameId).equals(c.szNickName)) to = o;
			n = c.lTransferScore; insure = -n; pass = c.szPassword;
			err = to == null ? "转账对象不存在" : to == u ? "不能转账给自己" : null;
			done = "成功转账 " + n + " 给 " + (to == null ? "" : to.nick);
		} else if (sub == CMD_GR_C_QueryInsureInfoRequest.SUB_GR_FLOWER_REQUEST) {
			CMD_GR_C_FlowerRequest c = new CMD_GR_C_FlowerRequest();
			c.ReadFromByteArray(d, 0);
			boolean buy = c.cbFlowerType == PDF.FLOWER_BUY;
			n = c.lFlowerCount; flower = buy ? n : -n; score = buy ? -n * BUY_FLOWER : n * SEL_FLOWER; pass = c.szPassword;
			done = buy ? "购买鲜花成功" : "出售鲜花成功";
		} else return;
		if (err == null)
			err = n <= 0 ? "数量无效" : pass != null && !u.md5Pass.equalsIgnoreCase(pass) ? "银行密码错误"
					: u.score + score < 0 ? "游戏币不足" : u.insure + insure < 0 ? "银行存款不足" : u.flower + flower < 0 ? "鲜花不足" : null;
		if (err != null) {
			CMD_GR_S_UserInsureFailure f = new CMD_GR_S_UserInsureFailure();
			f.szDescribeString = err;
			s.send(103, sub == CMD_GR_C_QueryInsureInfoRequest.SUB_GR_TRANSFER_SCORE_REQUEST ? 480 : 102, bytes(f));
			return;
		}
		u.score += score; u.insure += insure; u.flower += flower;
		if (flower > 0) u.bought += flower;
		if (flower < 0) u.sold -= flower;
		if (to != null) {
			to.insure += n;
			scoreChanged(to);
		}
		CMD_GR_S_UserInsureSuccess ok = new CMD_GR_S_UserInsureSuccess();
		ok.lUserScore = u.score;
		ok.lUserInsure = u.insure;
		ok.szDescribeString = done;
		s.send(103, 101, bytes(ok));
		scoreChanged(u);
	}

	/** Tells the user's room the new score (2/102). */
	public void scoreChanged(User u) {
		if (u.session == null) return;
		CMD_GR_UserScore sc = new CMD_GR_UserScore();
		sc.lUserID = u.id;
		sc.UserScore.lScore = u.score;
		sc.UserScore.lInsure = u.insure;
		sc.UserScore.lFlower = u.flower;
		sendRoom(u.session.room, null, 2, 102, bytes(sc));
	}

	/** Moves the user and tells the room (2/101). */
	public void setStatus(Room room, User u, int table, int chair, int status) {
		u.table = table; u.chair = chair; u.status = status;
		CMD_GR_UserStatus st = new CMD_GR_UserStatus();
		st.lUserID = u.id;
		st.UserStatus.nTableID = table;
		st.UserStatus.nChairID = chair;
		st.UserStatus.nStatus = status;
		sendRoom(room, null, 2, 101, bytes(st));
	}

	public void send(User u, int main, int sub, byte[] data) {
		if (u.session != null) u.session.send(main, sub, data);
	}

	public void sendRoom(Room room, User except, int main, int sub, byte[] data) {
		for (User o : room.users)
			if (o != except) send(o, main, sub, data);
	}

	/** Users at tables [from, to) and the given chair (NO: every chair). */
	public List<User> seated(Room room, int from, int to, int chair) {
		List<User> list = new ArrayList<>();
		for (User o : room.users)
			if (o.table >= from && o.table < to && (chair == NO || o.chair == chair)) list.add(o);
		return list;
	}

	private User byId(long id) {
		for (User o : users)
			if (o.id == id) return o;
		return null;
	}

	private void requestFailure(Session s, String text) {
		CMD_GR_RequestFailuer f = new CMD_GR_RequestFailuer();
		f.szDescribeString = text;
		s.send(2, 103, bytes(f));
	}

	static byte[] message(String text) {
		CMD_CM_SystemMsg m = new CMD_CM_SystemMsg();
		m.szString = text;
		return bytes(m);
	}

	/** The free scene: OX CMD_S_StatusFree (cell score), RedTen CMD_S_StatusFree (base score, 4 trustee flags). */
	private static byte[] freeScene(Room room) {
		byte[] b = new byte[room.kind == KIND_REDTEN ? 12 : 8];
		write8(b, room.cellScore, 0);
		return b;
	}

	/** tagUserInfoHead (72 B) or tagUserInfoHeadSelf (114 B), laid out as their ReadFromByteArray reads them. */
	public static byte[] head(User u, boolean self) {
		byte[] b = new byte[self ? 114 : 72];
		Utility.write4byte(b, u.id, 4);
		Utility.write4byte(b, u.gameId, 8);
		Utility.write2byte(b, u.table, 18);
		Utility.write2byte(b, u.chair, 20);
		b[22] = (byte) u.status;
		write8(b, u.score, 24);
		if (self) {
			write8(b, u.insure, 40);
			write8(b, u.flower, 48);
		}
		Utility.stringToCharBytes(u.nick, b, self ? 82 : 34);
		return b;
	}

	private static byte[] heads(List<User> list) {
		byte[] b = new byte[list.size() * 72];
		for (int i = 0; i < list.size(); i++) System.arraycopy(head(list.get(i), false), 0, b, i * 72, 72);
		return b;
	}

	private static long[] request(int[] layout, byte[] d) {
		CClientKernel.CMD_Request r = new CClientKernel.CMD_Request(layout);
		r.ReadFromByteArray(d, 0);
		return r.lValue;
	}

	private static void write8(byte[] b, long v, int pos) {
		Utility.write4byte(b, v, pos);
		Utility.write4byte(b, v >> 32, pos + 4);
	}

	public static byte[] bytes(Cmd c) {
		byte[] b = new byte[4096];
		return Arrays.copyOf(b, c.WriteToByteArray(b, 0));
	}
}
