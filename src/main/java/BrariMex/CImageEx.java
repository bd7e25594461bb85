/*
 * Measures an image resource at construction and loads its pixels only on explicit request,
 * drawing it onto a Canvas whole, clipped, offset or with alpha. Construction decodes bounds only
 * and throws IOException when either raw side is zero, so every constructed object was measured
 * with non-zero sides. Pixels exist only between OnReLoadImage and OnReleaseImage; the DrawImage
 * overloads never load anything and draw nothing while m_bitmap is null. GetW and GetH serve the
 * IRangeObtain interface and report the scaled size.
 */
package BrariMex;

import Lib_Interface.IRangeObtain;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

public class CImageEx implements IRangeObtain
{
	Bitmap 		m_bitmap = null;
	BitmapFactory.Options imageoptions = new BitmapFactory.Options();	// 资源不存在时宽高为0, 构造抛IOException
	String 		m_szPath = "";
	int			nWidth = 0;
	int			nHeight = 0;
	
	boolean		bSucceed = false;
	float       fWidth = 1.0f;
    float       fHeight = 1.0f;
	
	/**
	 * Package-private, so code outside the package can only use the measuring constructors.
	 */
	CImageEx()
	{
		// 禁止包外构造此类
	}
	// 媒体图片加载引擎
	public CImageEx(String szPath) throws IOException
	{
		m_szPath = szPath;
		// The bounds-only decode leaves m_bitmap null and fills imageoptions with the size.
		this.OnCreateFromClassLoader();
        nWidth = imageoptions.outWidth;
        nHeight = imageoptions.outHeight;
		if(0 == nWidth || 0 == nHeight)
		{
			throw new IOException(szPath+"-CImageFail");
		}
		bSucceed = true;
	}
	
    public CImageEx(String szPath, float fPrecW, float fPrecH) throws IOException
    {
        m_szPath = szPath;
        this.OnCreateFromClassLoader();
        nWidth = imageoptions.outWidth;
        nHeight = imageoptions.outHeight;
        // Scale factors are set after measuring, and the zero check runs on the raw size, so the
        // truncation below can still yield 0 with bSucceed true: 3 pixels at 0.25 gives 0.
        fWidth = fPrecW;
        fHeight = fPrecH;
        if(0 == nWidth || 0 == nHeight)
        {
            throw new IOException(szPath+"-CImageFail");
        }
        bSucceed = true;
        // Scaled size with truncation: 200x100 at 0.5 and 2.0 gives 100x200, the size
        // OnReLoadImage will produce.
        nWidth = (int)(nWidth*fWidth);
        nHeight = (int)(nHeight*fHeight);
    }
	
	public void OnCreateFromClassLoader() throws IOException
	{
		if(null == m_bitmap)
		{
			InputStream	is = getClass().getResourceAsStream(m_szPath);
			if(is != null)
			{
	            // Replaced only when the resource opens; otherwise the field keeps its previous
	            // Options, whose out sizes the constructor then reads. With inJustDecodeBounds
	            // set, decodeStream returns no bitmap, so m_bitmap stays null.
	            imageoptions = new BitmapFactory.Options();
	            imageoptions.inJustDecodeBounds = true;	
				m_bitmap	= BitmapFactory.decodeStream(is, null, imageoptions);
				is.close();
			}
		}
	}
	
	@Override
	public int GetW()
	{
		return nWidth;
	}
	@Override
	public int GetH()
	{
		return nHeight;
	}
	
	/**
	 * Decodes the full pixels with default options, only if none are held, then scales them by the
	 * stored factors.
	 */
	public void OnReLoadImage() throws IOException
	{
		if(null == m_bitmap)
		{
			InputStream	is = getClass().getResourceAsStream(m_szPath);
			if(is != null)
			{
				m_bitmap	= BitmapFactory.decodeStream(is);
				is.close();
			}
			// 缩放
			if(fWidth != 1.0f || fHeight != 1.0f)
			{
                Matrix matrix = new Matrix();
                matrix.postScale(fWidth , fHeight);
                // Passing true turns on filtering, which smooths the scaled result.
                m_bitmap = Bitmap.createBitmap(m_bitmap, 0, 0,m_bitmap.getWidth(), m_bitmap.getHeight(), matrix, true); 
            }
		}
	}
	
	public void OnReleaseImage()
	{
	    // Calling it again after a release does nothing; a bitmap returned earlier by GetBitMap is
	    // recycled too and becomes unusable.
	    if(m_bitmap != null)
	    {
			m_bitmap.recycle();
			m_bitmap = null;
	    }
	}
	public boolean LoadSucceed()
	{
		return bSucceed;
	}
	
	public void DrawImage(Canvas canvas, int x, int y)
	{
		// Draws nothing until OnReLoadImage has loaded the pixels; there is no lazy load here.
		if(m_bitmap != null)
		{
			canvas.drawBitmap(m_bitmap, x, y, null);
		}
	}
	public void DrawImage(Canvas canvas,							// 画布对象
            int x,									// 左上角x
            int y,         							// 左上角y
		    int w,									// 裁剪宽度
		    int h)									// 裁剪高度
    {
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(x, y, x+w, y+h);
            canvas.drawBitmap(m_bitmap, x, y, null);
            canvas.restore();
        }
    }
    public void DrawImage(Canvas canvas,							// 画布对象
            int desx,									// 左上角x
            int desy,         							// 左上角y
		    int w,									// 裁剪宽度
		    int h,									// 裁剪高度
	    	int srcx,								// 画图原点x  
            int srcy)								// 画图原点y
    {
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(desx, desy, desx+w, desy+h);
            // With desy 50 and srcy 16 the bitmap top sits at y 34, so rows from 16 down fill the
            // h-high clip starting at desy.
            canvas.drawBitmap(m_bitmap, desx-srcx, desy-srcy, null);
            canvas.restore();
        }
    }
	public void DrawImage(Canvas canvas,							// 画布对象
			              int x,									// 左上角x
			              int y,									// 左上角y
			              int alpha)								// 透明度
	{
		if(m_bitmap != null)
		{
			// A new Paint per call keeps this alpha off any shared Paint.
			Paint 		p = new Paint();
			p.setAlpha(alpha);
			canvas.drawBitmap(m_bitmap, x, y, p);
		}
	}
	public void DrawImage(Canvas canvas,							// 画布对象
            int x,									// 左上角x
            int y,         							// 左上角y
		    int w,									// 裁剪宽度
		    int h,									// 裁剪高度
            int alpha)	
    {
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(x, y, x+w, y+h);

            Paint       p = new Paint();
            p.setAlpha(alpha);
            canvas.drawBitmap(m_bitmap, x, y, p);
            
            canvas.restore();
        }
    }
	public void DrawImage(Canvas canvas,							// 画布对象
			              int desx,									// 左上角x
			              int desy,         							// 左上角y
					      int w,									// 裁剪宽度
					      int h,									// 裁剪高度
	                      int srcx,									// 画图原点x  
			              int srcy,									// 画图原点y
			              int alpha)								// 透明度
	{
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(desx, desy, desx+w, desy+h);

            Paint       p = new Paint();
            p.setAlpha(alpha);
            canvas.drawBitmap(m_bitmap, desx-srcx, desy-srcy, p);
            
            canvas.restore();
        }
	}
	
    public void DrawImage(Canvas canvas,                            // 画布对象
						  int x,                                    // 左上角x
			              int y,									// 左上角y
			              Paint p)								// 画笔参数
	{
        if(m_bitmap != null)
        {
            canvas.drawBitmap(m_bitmap, x, y, p);
        }
	}
	public void DrawImage(Canvas canvas,							// 画布对象
				          int x,									// 左上角x
				          int y,         							// 左上角y
		    		      int w,									// 裁剪宽度
		    		      int h,									// 裁剪高度
				          Paint p)									// 画笔参数
	{
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(x, y, x+w, y+h);
            canvas.drawBitmap(m_bitmap, x, y, p);
            canvas.restore();
        }
	}
	public void DrawImage(Canvas canvas,							// 画布对象
			              int desx,									// 左上角x
		        		  int desy,         						// 左上角y
		        		  int w,									// 裁剪宽度
		        		  int h,									// 裁剪高度
		        		  int srcx,									// 画图原点x  
		        		  int srcy,									// 画图原点y
		        		  Paint p)									// 画笔参数
	{
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(desx, desy, desx+w, desy+h);
            canvas.drawBitmap(m_bitmap, desx-srcx, desy-srcy, p);
            canvas.restore();
        }
	}
	public void DrawImage(Canvas canvas,									// 画布对象
			              int x,									// 左上角x
			              int y,									// 左上角y
			              int alpha,								// 透明度
			              Paint p)
	{
        if(m_bitmap != null)
        {
            // Writes the alpha into the caller's Paint, which keeps it after the call; p must not
            // be null while pixels are loaded.
            p.setAlpha(alpha);
            canvas.drawBitmap(m_bitmap, x, y, p);
        }
	}
	public void DrawImage(Canvas canvas,							// 画布对象
			              int x,									// 左上角x
			              int y,         							// 左上角y
			              int w,									// 裁剪宽度
			              int h,									// 裁剪高度
			              int alpha,								// 透明度
			              Paint p)
	{
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(x, y, x+w, y+h);
            p.setAlpha(alpha);
            canvas.drawBitmap(m_bitmap, x, y, p);
            canvas.restore();
        }
	}
	public Bitmap GetBitMap()
	{
		// Null unless OnReLoadImage has run since construction or since the last OnReleaseImage.
		return m_bitmap;
	}
}
