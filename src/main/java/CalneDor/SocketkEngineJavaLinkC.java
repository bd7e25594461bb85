/*
 * Runs a single TCP client for framed, enciphered packets on top of a java.net.Socket.
 * ConnectSocket opens the socket and streams, then starts two threads that share m_bConnect and
 * m_SendHeatCount. The receive thread reassembles frames in one buffer, deciphers them with
 * QPCipher and passes them to the ITCPSocketReadManage. The heartbeat thread sends an urgent byte
 * whenever a whole interval passes with no packet. Sends go through Pack, which builds and
 * encrypts the header and payload, one send at a time: the receive thread answers keepalives while
 * the app sends, and both use the cipher's one send key. Close and onNetException stop both
 * threads, reset the cipher counters and clear all references so a later connect starts fresh.
 */
package CalneDor;

import Net_Interface.ICmd;
import Net_Interface.ISocketEngine;
import Net_Interface.ITCPSocketReadManage;

import DrasaNia.CPackMessage;

import android.util.Log;

import com.qp.cipher.QPCipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * socket连接
 *
 */
public class SocketkEngineJavaLinkC implements ISocketEngine
{
	private final static boolean
		SOCKET_CHECK=true; 					//true 校验数据
	//数据大小定义
	private final static int
		SIZE_PACK_INFO=4,					//信息包长度
		SIZE_PACK_HEAD=8,					//包头长度
		SIZE_TCP_BUFFER=16384;				//接收缓冲大小

	/**
	 * Loop guard for both threads; it is set true just before they start and false in StopSocket.
	 */
	private boolean 
		m_bConnect;           			//连接状态
	private String 
		m_URL;             						//连接地址
	/**
	 * m_SendHeatCount counts packets handled since the last heartbeat tick; UnPack raises it on
	 * the receive thread and the heartbeat thread sets it back to zero.
	 */
	private int 
		m_Port,                     		//连接端口
		m_ConnetTimeOut,					//连接超时时间
		m_RevTimeOut,						//接收超时时间
		m_SendHeatTimes,					//发送心跳时间间隔
		m_SendHeatCount;					//接收数据包计数
	private InputStream 
		m_In;           							//接收流
	private PrintStream 
		m_Out;          							//发送流
	private Socket 
		m_Socket;								//Socket对象
	private Thread 
		m_Thread,								//接收线程 
		m_HeatThread;							//心跳发送线程
	private ITCPSocketReadManage 
		SocketReceiveManage;          	//Socket事件管理
	private QPCipher
		m_cipher;							//加解密封装对象
	private static ISocketEngine 
		instance=null;        						//单例对象
	private boolean
		m_bSendTCPValidate=false;			//是否发送TCP验证标志
	// 构造函数
	private SocketkEngineJavaLinkC()
	{
		m_ConnetTimeOut=30000;
		m_RevTimeOut=20000;
		m_SendHeatTimes=10000;
		m_SendHeatCount=0;
		m_bSendTCPValidate=false;
	}
	// 构造函数
	private SocketkEngineJavaLinkC(ITCPSocketReadManage socketreceivemanage)
	{
		m_ConnetTimeOut=30000;
		m_RevTimeOut=20000;
		m_SendHeatTimes=10000;
		m_SendHeatCount=0;
		m_bSendTCPValidate=false;
		SocketReceiveManage = socketreceivemanage;
		m_cipher=new QPCipher();
	}
	// 实现单例模式
	public static ISocketEngine QueryInterface(ITCPSocketReadManage netreceivemanage)
	{
		if (instance != null)
		{
			return instance;
		}
		instance = new SocketkEngineJavaLinkC(netreceivemanage);
		return instance;
	}
	//连接
	@Override
	public boolean ConnectSocket(final String URL, final int Port)
	{	
		return OnConnectSocket(URL, Port);
	}
	//连接服务器
	private boolean OnConnectSocket(String URL, final int Port)
	{
		// An existing connection is closed first, so the null check below always passes and a new
		// socket is built.
		if (m_Socket != null)
		{
			Close();
		}	
		if (m_Socket == null)
		{
			try
			{
				//是否重新加载地址、端口
				if ((URL != null && URL.equals(m_URL)) || Port != m_Port)
				{
					m_URL = URL;
					m_Port = Port;
				}
				//实例化Socket
				m_Socket = new Socket();
				//实例化地址　
				InetSocketAddress isa = new InetSocketAddress(URL, Port);
				m_Socket.connect(isa, m_ConnetTimeOut);//连接指定地址和端口并设定超时时间
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// Error codes passed to onNetException: 0 is a connect failure or an unexpected
				// error, 2 the output stream, 1 the input stream, 3 a read failure and 4 a send or
				// heartbeat failure.
				onNetException(0);
				return false;
			}
			try
			{
				//获取输出流
				m_Out = new PrintStream(m_Socket.getOutputStream());
			}
			catch (IOException e)
			{
				e.printStackTrace();
				//抛出异常
				onNetException(2);
				return false;
			}
			try
			{
				//获取接收流
				m_In = m_Socket.getInputStream();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				//抛出异常
				onNetException(1);
				return false;
			}
			//实例化接收线程
			m_Thread = new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						//接收服务器信息
						SocketReceive();
					}
					catch (IOException e)
					{
						e.printStackTrace();
						if (m_Thread == this) onNetException(3);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						if (m_Thread == this) onNetException(0);
					}
				}
			};
			//发送心跳线程
			m_HeatThread=new Thread()
			{
				@Override
				public void run()
				{
					// Each pass sleeps m_SendHeatTimes (10000 ms by default); an interrupt only
					// ends the sleep early, so the loop stops once m_bConnect is false.
					while (m_bConnect)
					{
						// A packet received during the last interval counts as proof of life; only
						// a silent interval sends an urgent byte, and failing to send it closes
						// the link.
						if (m_SendHeatCount>0)
						{
							m_SendHeatCount=0;
							Log.d("Rev_X", "信息包 "+" 重置信息包个数>>"+m_SendHeatCount+">>TAG："+this.getId());
							
						}
						else
						{
							//向服务器发送紧急数据检测连接
							try {
								if (m_Socket != null)
								{
									Log.d("Rev_X", "测试包 "+" 发送空字节"+">>TAG："+this.getId());
									m_Socket.sendUrgentData(0xFF);
								}
							} catch (IOException e) {
								Log.d("Rev_X", "测试失败"+"   关闭连接"+" >> "+">>TAG："+this.getId());
								e.printStackTrace();
								onNetException(4);
							}
						}
						//系统睡眠
						try {
							Thread.sleep(m_SendHeatTimes);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			// Must be true before the threads start, because both loops exit as soon as they see
			// it false.
			m_bConnect=true;
			//启动接收线程
			m_Thread.start();
			//启动HeatThread
			m_HeatThread.start();
			//发送TCP验证
			TCPValidate();
			//重置cipher对象
			m_cipher.m_cbSendRound=0;
			m_cipher.m_cbRecvRound=0;
			m_cipher.m_dwSendXorKey=0;
			m_cipher.m_dwRecvXorKey=0;
			m_cipher.m_dwSendTickCount=0;
			m_cipher.m_dwRecvTickCount=0;
			m_cipher.m_dwSendPacketCount=0;
			m_cipher.m_dwRecvPacketCount=0;
		}
		return true;
	}
	//设置是否发送TCP验证
	@Override
	public void SetTCPValidate(boolean b)
	{
		m_bSendTCPValidate=b;
	}
	//TCP验证，当前不发送任何数据
	private void TCPValidate()
	{
		if (!m_bSendTCPValidate)
		{
		}

	}
	//发送Socket数据
	@Override
	public synchronized boolean SendSocketDate(int MainCmd, int SubCmd, Object obj)
	{
		boolean bresult=false;
		if (m_Socket != null && m_Out != null)
		{
			byte [] data=null;
			int NLength=0;
			// Only an ICmd payload is serialized, into a SIZE_TCP_BUFFER scratch array; anything
			// else sends a header-only packet with length 0.
			if (obj!=null && obj instanceof ICmd)
			{
				data=new byte[SIZE_TCP_BUFFER];
				NLength=((ICmd)obj).WriteToByteArray(data, 0);
			}
			byte[] Senddata=Pack(MainCmd,SubCmd,data,NLength);
			Log.d("SendSocketDate", "main:"+MainCmd+">>sub:"+SubCmd+">>size:"+NLength);
			// Returns false without sending when there is no socket or output stream.
			bresult=Send(Senddata);
		}
		return bresult;
	}
	//发送数据
	private boolean Send(byte[] Senddata)
	{
		boolean bresult=false;
		try
		{
			//向服务器发送信息
			m_Out.write(Senddata);
			//刷出流缓冲区的内容
			m_Out.flush();
			// PrintStream keeps a write error to itself; it is raised here so that it is reported below.
			if (m_Out.checkError()) throw new IOException("send failed");
			bresult = true;
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			onNetException(4);
		}
		return bresult;
	}
	//关闭连接
	@Override
	public boolean Close()
	{

		try
		{
			//关闭Socket
			CloseSocket();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return true;
		}
		finally
		{
			// Threads are interrupted and every reference is cleared even when shutdown throws, so
			// IsAlive reports false afterwards.
			if (m_Thread != null)
			{
				if (!m_Thread.isInterrupted())
				{
					m_Thread.interrupt();
				}	
			}
			if (m_HeatThread != null)
			{
				if (!m_HeatThread.isInterrupted())
				{
					m_HeatThread.interrupt();
				}
			}
			m_Thread=null;
			m_HeatThread=null;
			m_In=null;
			m_Out=null;
			m_Socket=null;
			Log.d("SocketkEngineJavaLinkC", "关闭线程>>m_HeatThread = null;");
		}
		return true;
	}
	//关闭Socket
	private void CloseSocket() throws  Exception
	{
		//停止Socket
		StopSocket();
	}
	//停止Socket
	private void StopSocket() throws Exception
	{			
		m_bConnect=false;
		// 是否连接
		if (m_Socket != null && m_Socket.isConnected())
		{
			// Shutting down input makes a blocked read on the receive thread return, which lets
			// that thread leave its loop.
			m_Socket.shutdownInput();
			m_Socket.shutdownOutput();
		}
		// 停止接收线程
		if (m_Thread != null)
		{
			m_Thread.interrupt();			
		}
		// 停止发送心跳线程
		if (m_HeatThread != null)
		{
			m_HeatThread.interrupt();
			m_HeatThread=null;
			Log.d("SocketkEngineJavaLinkC", "关闭线程>>m_HeatThread.interrupt();");
		}
		// 关闭接收流
		if (m_In != null)
		{
			m_In.close();
		}
		// 关闭发送流	
		if (m_Out != null)
		{
			m_Out.close();
		}
		// 关闭Socket		
		if (m_Socket != null)
		{
			m_Socket.close();
		}
		//重置cipher对象
		m_cipher.m_cbSendRound=0;
		m_cipher.m_cbRecvRound=0;
		m_cipher.m_dwSendXorKey=0;
		m_cipher.m_dwRecvXorKey=0;
		m_cipher.m_dwSendTickCount=0;
		m_cipher.m_dwRecvTickCount=0;
		m_cipher.m_dwSendPacketCount=0;
		m_cipher.m_dwRecvPacketCount=0;
	}
	//处理接收数据
	private boolean SocketReceive() throws Exception
	{
		int  RevLenght=0; //接收数据大小
		
		// Parsing alternates between two targets: first SIZE_PACK_INFO bytes to learn the frame
		// length, then the whole frame; DstLenght holds whichever is awaited.
		int  DstLenght=SIZE_PACK_INFO ;//处理数据长度,先处理信息包
		int  UnPackIndex=0;//未处理索引
		boolean bReadedInfo =false;//信息包已读
		int nSnapcount=0;
		//接收数据缓冲
		// Reads fill at most SIZE_TCP_BUFFER bytes; the rest is room for the pad gaps opened in one
		// pass: a frame whose length is not a multiple of four has 5 bytes or more and 3 pad bytes at most.
		byte [] revdata=new byte[SIZE_TCP_BUFFER*2];
		while (m_bConnect) 
		{
			
			//接收数据
			int revsize=m_In.read(revdata,RevLenght,SIZE_TCP_BUFFER-RevLenght);

			if(revsize==-1)
			{
				break;
			}
			RevLenght+=revsize;
			//处理数据  直到处理完，或者不够一条命令
			while ((RevLenght-UnPackIndex)>=DstLenght)
			{
				if(!bReadedInfo )//是否可处理数据
				{
					bReadedInfo =true;
					//计算数据包长度
					DstLenght = m_cipher.getPackSize(revdata, UnPackIndex);
					//判断是否需要补齐，数据包4 字节对齐，结尾长度不够补零
					nSnapcount = (4-(DstLenght%4))%4; 
					// A length below SIZE_PACK_INFO, or one that cannot fit in the buffer with its
					// pad, stops reception with a read failure, reported and closed as others are.
					// Unparsed bytes move to the buffer's start before each read, so a frame may use
					// the whole buffer.
					if(DstLenght<SIZE_PACK_INFO || DstLenght>(SIZE_TCP_BUFFER-nSnapcount))
					{
						Log.d("SocketReceive", "错误数据包长度"+"，长度:"+DstLenght);
						throw new IOException("bad frame length "+DstLenght);
					}
					// A frame not wholly received is parsed again from its info after the next read,
					// so that its pad gap is opened only once the bytes after it are there.
					if((RevLenght-UnPackIndex)<DstLenght)
					{
						bReadedInfo =false;
						DstLenght=SIZE_PACK_INFO;
						break;
					}
					// Bytes after the frame are shifted right by nSnapcount to open the pad gap;
					// for a 10-byte frame at index 0 the next frame moves from 10 to 12, and
					// RevLenght grows by 2.
					if((nSnapcount>0)&&(DstLenght<SIZE_TCP_BUFFER))
					{
						//数据移动，使可处理数据在一起
						System.arraycopy(revdata, UnPackIndex+DstLenght, revdata, UnPackIndex+DstLenght+nSnapcount, RevLenght-UnPackIndex-DstLenght);
						RevLenght+= nSnapcount;
					}
					Log.d("SocketReceive", "信息包"+"    索引>>"+UnPackIndex+"  长度>>"+DstLenght);
				}
				else
				{
					//处理数据包
					UnPack(revdata,UnPackIndex,DstLenght);
					//移动索引
					UnPackIndex+=DstLenght+nSnapcount;
					DstLenght=SIZE_PACK_INFO ;//处理数据长度
					bReadedInfo =false;
					Log.d("SocketReceive", "信息包"+"    未处理长度>>"+(RevLenght-UnPackIndex)+"  DstLenght>>"+DstLenght);
				}
			}
			//处理数据剩余长度、未处理长度、等待下次接收后处理
			RevLenght-=UnPackIndex;
			if(RevLenght>SIZE_PACK_INFO)
			{
				Log.d("SocketReceive", "数据包处理错误"+"，剩余长度:"+RevLenght);
			}
			//把未处理的数据移动到起始位置
			if(RevLenght>0)
			{
				System.arraycopy(revdata, UnPackIndex, revdata, 0, RevLenght);
				Log.d("SocketReceive", "数据包移动"+"，移动长度:"+RevLenght);
			}
			//重置未处理索引
			UnPackIndex=0;
			nSnapcount=0;
		}

		return false;
	}

	// 处理数据包
	private boolean UnPack(byte[] revdata,int nstart,int length)
	{
		//解密数据包
		m_cipher.decryptBuffer(revdata, length, nstart);
		
		// 返回消息包数据		
		CPackMessage PackMsg=new CPackMessage();
		PackMsg.main=m_cipher.getMainCommand(revdata, nstart);
		PackMsg.sub=m_cipher.getSubConmmand(revdata, nstart);
		if(length>SIZE_PACK_HEAD)
		{
			// The payload is copied out without the header; a frame of exactly SIZE_PACK_HEAD
			// bytes yields an empty array, never null.
			PackMsg.Obj= new byte[length-SIZE_PACK_HEAD];
			System.arraycopy(revdata, nstart+SIZE_PACK_HEAD, PackMsg.Obj, 0, length-SIZE_PACK_HEAD);
		}
		else 
		{
			PackMsg.Obj= new byte[0];
		}
		Log.d("Rev", "-MainCMDID:"+PackMsg.main+"-SubCMDID:"+PackMsg.sub+"-lenght:"+length);
		//回馈心跳包
		if((PackMsg.main==0)&&(PackMsg.sub==1))
		{
			Log.d("Game_Socket","REV-HEART");
			SendSocketDate(0, 1, null);
		}
		else if (SocketReceiveManage != null)
		{
			//返回数据包
			Log.d("SocketReceiveManage", "start:"+nstart+"  -length:"+length);
			SocketReceiveManage.onEventTCPSocketRead(2, 0, PackMsg);
		}
		m_SendHeatCount++;
		Log.d("Rev_X", "信息包 "+" 接收个数>>"+m_SendHeatCount);
		return true;
	}	
	//数据封装
	private byte [] Pack(int mainid,int subid,byte[] data,int length)
	{
		//拼装最终数据包  头部信息（包长+主命令+子命令）+数据包
		int nPackSize=length+SIZE_PACK_HEAD;//包大小
		// The packet is sized for header plus payload with one extra header's room left at the end
		// before encryption.
		byte[] packdata=new byte[nPackSize+SIZE_PACK_HEAD];//加密前包大小需要分开空间
		m_cipher.setPackInfo(packdata, nPackSize, mainid, subid);
		
		//复制数据
		if(length>0)
		{
			System.arraycopy(data,0, packdata,SIZE_PACK_HEAD, length);
		}
		//数据包加密
		m_cipher.encryptBuffer(packdata, nPackSize);
		Log.d("Send", "-MainCMDID:"+mainid+"-SubCMDID:"+subid+"-lenght:"+length);
		
		//拼装发送数据包
		int nSendPackSize=m_cipher.m_iDataSize;
		byte[] Senddata=new byte[nSendPackSize];
		if(nPackSize>0)
		{
			if (nSendPackSize>packdata.length)
			{
				System.arraycopy(packdata,0, Senddata,0, packdata.length);
			}
			else
			{
				System.arraycopy(packdata,0, Senddata,0, nSendPackSize);
			}
		}
		return Senddata;
	}
	//判断连接状态
	@Override
	public boolean IsAlive()
	{
		// True only while a socket exists and the threads' loop flag is still set.
		return m_Socket != null && m_bConnect;
	}
	//事件异常抛出
	public void onNetException(int type)
	{
		// With no manager set, the error is dropped and the connection is left open.
		if (SocketReceiveManage != null)
		{
			SocketReceiveManage.onSocketException(3, type, null);
			Close();
		}
	}
	//设置连接超时时间
	@Override
	public void SetConnetTimeOut(int TimeOut)
	{
		m_ConnetTimeOut = TimeOut;
	}
	//设置接收超时时间
	@Override
	public void SetRevtTimeOut(int TimeOut)
	{
		// Only stored here; the receive loop shown never reads it.
		m_RevTimeOut = TimeOut;
	}	
}
