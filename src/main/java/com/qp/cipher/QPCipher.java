/*
 * Loads the QPCipher native library once, when the class is first initialized, and declares static
 * native methods that work on byte buffers at an offset, returning new buffers or integer fields.
 * All state sits in public static fields, so one set of send and receive rounds, keys, tick counts
 * and packet counts is shared by the whole process.
 */
package com.qp.cipher;

import android.util.Log;

public class QPCipher
{
        static
        {
                try
                {
                        // If loading fails, the error is logged and swallowed so the class still
                        // initializes; any later call to a native method then throws
                        // UnsatisfiedLinkError.
                        System.loadLibrary("QPCipher");
                        Log.d("QPCipher","加载so文件成功");
                }
                catch(Exception | UnsatisfiedLinkError e)
                {
                        e.printStackTrace();
                        Log.d("QPCipher","加载so文件失败");
                }
        }
        
        public static byte m_cbSendRound=0;
        public static byte m_cbRecvRound=0;
        public static long m_dwSendXorKey =0L;
        public static long m_dwRecvXorKey =0L;
        public static long m_dwSendTickCount =0L;
        public static long m_dwRecvTickCount =0L;
        public static long m_dwSendPacketCount=0L;
        public static long m_dwRecvPacketCount =0L;

        public static int m_iDataSize=0;
        public native static byte[] encryptBuffer(byte[] cbDataBuffer, int wDataSize);

        public native static byte[] decryptBuffer(byte[] cbDataBuffer, int wDataSize,int nOffset);

        public native static void setPackInfo(byte[]cbSourceData, int dwSize, int wMainCmdID, int wSubCmdID);

        public native static int getMainCommand(byte[] cbDataBuffer, int nOffset);

        public native static int getSubConmmand(byte[] cbDataBuffer, int nOffset);

        public native static int getPackSize(byte[] cbDataBuffer, int nOffset);
}
