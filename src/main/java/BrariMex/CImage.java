/*
 * Loads an image from a class-path resource as an Android Bitmap and draws it onto a Canvas,
 * whole, clipped, offset or with alpha, and also draws numbers and strings from a strip image of
 * equal-width cells. Each instance either keeps its decoded bitmap between draws or, in on-demand
 * mode, learns only the size at construction and decodes the bitmap inside every draw call,
 * freeing it right after. All loading goes through OnCreateFromClassLoader, which applies the
 * stored scale factors, so GetW and GetH report the scaled size in both modes. The static DrawNum
 * methods find the cell width by dividing the image width by the cell count and draw each cell
 * through the seven-argument clipped DrawImage.
 */
package BrariMex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

// 图片引擎
public class CImage
{
    /**
     * Alignment flags for DrawNum: the low nibble picks the horizontal anchor and the high nibble
     * the vertical one, so left and top are both zero and flags combine with |; for example
     * STYLE_RIGHT | STYLE_BOTOOM is 0x22.
     */
    public      static final int STYLE_LEFT = 0x0;
    public      static final int STYLE_TOP = 0x0;
    public      static final int STYLE_CENTRE = 0x1;
    public      static final int STYLE_RIGHT = 0x2;
    public      static final int STYLE_VCENTRE = 0x10;
    public      static final int STYLE_BOTOOM = 0x20;

    
	/**
	 * Null whenever nothing is decoded; in on-demand mode it holds a bitmap only during a draw
	 * call or after GetBitMap.
	 */
	Bitmap 		m_bitmap = null;						// 图片实体
    /**
     * Decode options reused for every lazy load; only the on-demand path stores them, so in
     * keep-loaded mode a later reload decodes with null options, meaning the defaults.
     */
    BitmapFactory.Options  options;                     // 加载信息
	String 		m_szPath = "";							// 资源路径
	/**
	 * Size known from construction, already multiplied by the scale factors, and valid even while
	 * m_bitmap is null.
	 */
	int			nWidth = 0;						        // 外宽
	int			nHeight = 0;							// 外高
	
	/**
	 * True keeps the decoded bitmap between draws; false makes every DrawImage decode it and then
	 * recycle it.
	 */
	boolean		bAlwaysLoad = false;					// 加载一次
	float       fWidth = 1.0f;						    // 缩放宽
    float       fHeight = 1.0f;                         // 缩放高
	/**
	 * Set only when both measured sides are non-zero; a missing resource leaves both at zero, so
	 * it stays false.
	 */
	boolean		bSucceed;								// 加载成功标志
	
	// 空图片
	public CImage()
	{
	}
	
	// 媒体图片加载引擎
	public CImage(Context context,							// 程序上下文
	              String szPath,							// 图片路径
	              BitmapFactory.Options opt,                // 加载信息
	              boolean bAlwaysload)						// 加载一次标志
	{
		m_szPath = szPath;
		bAlwaysLoad = bAlwaysload;

		// Keep-loaded mode: decode the full bitmap now with the caller's options and read the size
		// from it.
		if(bAlwaysLoad)
		{
            this.OnCreateFromClassLoader(opt);
            if(m_bitmap != null)
            {
                nWidth = m_bitmap.getWidth();
                nHeight = m_bitmap.getHeight();
            }
		}
		else
		{
            // On-demand mode: decode with inJustDecodeBounds on a fresh Options object, which
            // fills outWidth and outHeight without allocating pixels, so the caller's options are
            // kept untouched for the real decodes later.
            options = opt;
    		BitmapFactory.Options tempoptions = new BitmapFactory.Options();
    		tempoptions.inJustDecodeBounds = true;
            this.OnCreateFromClassLoader(tempoptions);
            nWidth = tempoptions.outWidth;
            nHeight = tempoptions.outHeight;
            this.recycle();
		}
		if(0 != nWidth && 0 != nHeight)
		{
			bSucceed = true;
		}
	}
    
    // 媒体图片缩放加载引擎
    public CImage(Context context,                          // 程序上下文
                  String szPath,                            // 图片路径
                  BitmapFactory.Options opt,                // 加载信息
                  float    fPrecW,                          // 预比例宽
                  float    fPrecH,                          // 预比例高
                  boolean bAlwaysload)                      // 加载一次标志
    {
        m_szPath = szPath;
        bAlwaysLoad = bAlwaysload;
        // The factors are stored before loading, because OnCreateFromClassLoader reads them to
        // scale the full decode in keep-loaded mode.
        fWidth = fPrecW;
        fHeight = fPrecH;

        if(bAlwaysLoad)
        {
            this.OnCreateFromClassLoader(opt);
            if(m_bitmap != null)
            {
                nWidth = m_bitmap.getWidth();
                nHeight = m_bitmap.getHeight();
            }
        }
        else
        {
            options = opt;
            BitmapFactory.Options tempoptions = new BitmapFactory.Options();
            tempoptions.inJustDecodeBounds = true;
            this.OnCreateFromClassLoader(tempoptions);
            // The bounds decode produces no bitmap, so its scaling step is skipped and the factors
            // are applied here with truncation: a 200x100 resource at 0.5 and 1.5 gives 100x150,
            // and a 1-pixel side at 0.5 gives 0, which leaves bSucceed false.
            nWidth = (int)(tempoptions.outWidth * fWidth);
            nHeight = (int)(tempoptions.outHeight * fHeight);
            this.recycle();
        }
        if(0 != nWidth && 0 != nHeight)
        {
            bSucceed = true;
        }
    }
	
	// class加载图片
	public void OnCreateFromClassLoader(BitmapFactory.Options opt)
	{
	    try{
			// Does nothing while a bitmap is already held, so repeated calls don't decode twice.
			if(null == m_bitmap)
			{
				// Class.getResourceAsStream resolves a path without a leading slash relative to
				// this class's package; a missing resource gives null and leaves m_bitmap null
				// without an error.
				InputStream	is = getClass().getResourceAsStream(m_szPath);
				if(is != null)
				{
	                if(opt != null)
	                    this.m_bitmap	= BitmapFactory.decodeStream(is, null, opt);
	                else
                        this.m_bitmap   = BitmapFactory.decodeStream(is);
					is.close();
				}
				// 缩放
				if(fWidth != 1.0f || fHeight != 1.0f)
				{
	                // Scale the decoded bitmap into a new one with filtering off (the false
	                // argument); with factors 0.5 and 0.5 a 64x32 image becomes 32x16.
	                Matrix matrix = new Matrix();
	                matrix.postScale(fWidth , fHeight);
	                if(this.m_bitmap != null)
	                    this.m_bitmap = Bitmap.createBitmap(this.m_bitmap, 0, 0,this.m_bitmap.getWidth(), 
	                            this.m_bitmap.getHeight(), matrix, false); 
	            }
			}
		}
		catch(IOException e)
		{
            // Only closing the stream declares IOException here; whatever was decoded is dropped,
            // so callers see a failed load.
            this.m_bitmap   = null;
			Log.e("CImage", "OnCreateFromClassLoader-ERROR!");
		}
	}
	
	// 图片加载是否成功
	public boolean LoadSucceed()
	{
		return bSucceed;
	}
	
	// 画图片
	public void DrawImage(Canvas canvas,							// 画布对象
	                      int x,									// 左上角x
			              int y)									// 左上角y
	{
		// Lazy load with the stored options; in keep-loaded mode this runs only if the first
		// decode gave no bitmap.
		if(m_bitmap == null)	// 加载
		{
			this.OnCreateFromClassLoader(options);
		}
		if(m_bitmap != null)
		{
			canvas.drawBitmap(m_bitmap, x, y, null);
		}
		// In on-demand mode the pixels are freed after each draw, so memory is held only during
		// the call and every draw pays for a fresh decode.
		if(!bAlwaysLoad)
		{
		    this.recycle();
		}
	}
	public void DrawImage(Canvas canvas,							// 画布对象
            int x,									// 左上角x
            int y,         							// 左上角y
		    int w,									// 裁剪宽度
		    int h)									// 裁剪高度
    {
        if(m_bitmap == null) // 加载
        {
            this.OnCreateFromClassLoader(options);
        }
        if(m_bitmap != null)
        {
            canvas.save();
            // Clip to a w by h window at (x, y) so only the top-left w by h part of the bitmap
            // shows; save and restore keep the clip from affecting later drawing.
            canvas.clipRect(x, y, x+w, y+h);
            canvas.drawBitmap(m_bitmap, x, y, null);
            canvas.restore();
        }
        if(!bAlwaysLoad)
        {
            this.recycle();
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
        if(m_bitmap == null) // 加载
        {
            this.OnCreateFromClassLoader(options);
        }
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(desx, desy, desx+w, desy+h);
            // Shift the bitmap so its source point (srcx, srcy) lands at (desx, desy): with desx
            // 100, srcx 30 and w 20 the bitmap starts at x 70 and only its columns 30 to 49 fall
            // inside the clip.
            canvas.drawBitmap(m_bitmap, desx-srcx, desy-srcy, null);
            canvas.restore();
        }
        if(!bAlwaysLoad)
        {
            this.recycle();
        }
    }
	public void DrawImage(Canvas canvas,							// 画布对象
			              int x,									// 左上角x
			              int y,									// 左上角y
			              int alpha)								// 透明度
	{
		if(m_bitmap == null)	// 加载
		{
			this.OnCreateFromClassLoader(options);
		}
		if(m_bitmap != null)
		{
			// A fresh Paint per call leaves the caller's state untouched; alpha runs from 0
			// (invisible) to 255 (opaque).
			Paint 		p = new Paint();
			p.setAlpha(alpha);
			canvas.drawBitmap(m_bitmap, x, y, p);
		}
        if(!bAlwaysLoad)
        {
            this.recycle();
        }
	}
	public void DrawImage(Canvas canvas,							// 画布对象
            int x,									// 左上角x
            int y,         							// 左上角y
		    int w,									// 裁剪宽度
		    int h,									// 裁剪高度
            int alpha)	
    {
        if(m_bitmap == null) // 加载
        {
            this.OnCreateFromClassLoader(options);
        }
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(x, y, x+w, y+h);

            Paint       p = new Paint();
            p.setAlpha(alpha);
            canvas.drawBitmap(m_bitmap, x, y, p);
            
            canvas.restore();
        }
        if(!bAlwaysLoad)
        {
        	this.recycle();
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
		if(m_bitmap == null)	// 加载
		{
			this.OnCreateFromClassLoader(options);
		}
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(desx, desy, desx+w, desy+h);

            Paint       p = new Paint();
            p.setAlpha(alpha);
            canvas.drawBitmap(m_bitmap, desx-srcx, desy-srcy, p);
            
            canvas.restore();
        }
        if(!bAlwaysLoad)
        {
        	this.recycle();
        }
	}
	
    public void DrawImage(Canvas canvas,                            // 画布对象
						  int x,                                    // 左上角x
			              int y,									// 左上角y
			              Paint p)								// 画笔参数
	{
		if(m_bitmap == null)	// 加载
		{
			this.OnCreateFromClassLoader(options);
		}
		if(m_bitmap != null)
		{
			// The caller's Paint is used as given; null draws with default settings.
			canvas.drawBitmap(m_bitmap, x, y, p);
		}
        if(!bAlwaysLoad)
        {
            this.recycle();
        }
	}
	public void DrawImage(Canvas canvas,    						// 画布对象
				          int x,									// 左上角x
				          int y,         							// 左上角y
		    		      int w,									// 裁剪宽度
		    		      int h,									// 裁剪高度
				          Paint p)									// 画笔参数
	{
		if(m_bitmap == null) // 加载
		{
			this.OnCreateFromClassLoader(options);
		}
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(x, y, x+w, y+h);
            canvas.drawBitmap(m_bitmap, x, y, p);
            canvas.restore();
        }
        if(!bAlwaysLoad)
        {
            this.recycle();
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
		if(m_bitmap == null)	// 加载
		{
			this.OnCreateFromClassLoader(options);
		}
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(desx, desy, desx+w, desy+h);
            canvas.drawBitmap(m_bitmap, desx-srcx, desy-srcy, p);
            canvas.restore();
        }
        if(!bAlwaysLoad)
        {
            this.recycle();
        }
	}
	public void DrawImage(Canvas canvas,									// 画布对象
			              int x,									// 左上角x
			              int y,									// 左上角y
			              int alpha,								// 透明度
			              Paint p)
	{
		if(m_bitmap == null)	// 加载
		{
			this.OnCreateFromClassLoader(options);
		}
		if(m_bitmap != null)
		{
			// Unlike the overloads that take only an int alpha, this writes the alpha into the
			// caller's Paint, which keeps it after the call; p must not be null once a bitmap is
			// loaded.
			p.setAlpha(alpha);
			canvas.drawBitmap(m_bitmap, x, y, p);
		}
        if(!bAlwaysLoad)
        {
            this.recycle();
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
		if(m_bitmap == null)	// 加载
		{
			this.OnCreateFromClassLoader(options);
		}
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(x, y, x+w, y+h);
            p.setAlpha(alpha);
            canvas.drawBitmap(m_bitmap, x, y, p);
            canvas.restore();
        }
        if(!bAlwaysLoad)
        {
            this.recycle();
        }
	}
	public void DrawImage(Canvas canvas,							// 画布对象
			              int desx,									// 左上角x
			              int desy,         							// 左上角y
			              int w,									// 裁剪宽度
					      int h,									// 裁剪高度
                          int srcx,									// 画图原点x  
			              int srcy,									// 画图原点y
			              int alpha,								// 透明度
					      Paint p)
	{
		if(m_bitmap == null)	// 加载
		{
			this.OnCreateFromClassLoader(options);
		}
        if(m_bitmap != null)
        {
            canvas.save();
            canvas.clipRect(desx, desy, desx+w, desy+h);
            p.setAlpha(alpha);
            canvas.drawBitmap(m_bitmap, desx-srcx, desy-srcy, p);
            canvas.restore();
        }
        if(!bAlwaysLoad)
        {
            this.recycle();
        }
	}
	
	public int GetW()									// 当前图片外宽
	{
		return nWidth;
	}
	public int GetH()									// 当前图片外高
	{
		return nHeight;
	}
    public Bitmap GetBitMap()                           // 获得当前图片
    {
        // Loads lazily only if construction measured a valid size; in on-demand mode the returned
        // bitmap stays cached until the next DrawImage recycles it, after which the reference is
        // unusable.
        if(bSucceed && m_bitmap == null)
        {
            this.OnCreateFromClassLoader(options);
        }
        return m_bitmap;
    }
	
	public void recycle()                               // 清空图片
	{
	    if(m_bitmap != null)
	    {
	        // Frees the pixel memory at once; any Bitmap reference handed out by GetBitMap becomes
	        // unusable.
	        m_bitmap.recycle();
	        m_bitmap = null;
	    }
	}
	
	/**
	 * Draws nNum as exactly nCount digits from a strip of equal cells, with digits 0 to 9 in cells
	 * 0 to 9. When bSign is set, a sign cell comes first: cell 10 for zero or positive values,
	 * cell 11 for negative ones.
	 */
	static public final void DrawNum(Canvas canvas,						// 画布对象
	                                 CImage image,                      // 0-9图片
                  					 int nX,							// 坐标x
                  					 int nY,							// 坐标y
                  					 int nNum,                          // 数字
                  					 int nCount,                        // 图片个数
                  					 boolean bSign,						// 负数标志
                  					 int nStyle                         // 数字样式
                  					)
	{
		if(null == canvas || null == image || nCount == 0)
		{
			return;
		}
        int     nFramCount;                                             // 图片帧数
		int		nW;														// 图片宽
		int		nH;														// 图片高
		int		nPosX;													// 基点X
		int		nPosY;													// 基点Y
		int		i;

        if(bSign)
        {
            nFramCount = 12;
        }
        else
        {
            nFramCount = 10;
        }
		// Cell width is the image width split into 10 or 12 parts; a 240-pixel strip with bSign
		// gives 20-pixel cells.
		nW = image.GetW()/nFramCount;
		nH = image.GetH();
        nPosX = nX;
        nPosY = nY;
        // Only the exact values STYLE_CENTRE and STYLE_RIGHT shift the start, so any vertical bits
        // make the value fall to the default left alignment; the shift covers the nCount digit
        // cells only, not the sign cell.
        switch(nStyle)
        {
        case STYLE_CENTRE   :   nPosX -= nCount*nW/2; break;
        case STYLE_RIGHT    :   nPosX -= nCount*nW; break;
        default             :   break;
        }
        if(bSign)
        {
            image.DrawImage(canvas, nPosX, nPosY, nW, nH, (nNum >= 0? 10: 11)*nW, 0);
            nPosX += nW;
        }
		for(i=0; i<nCount; i++)
		{
			int pos;
			int nDiv = 1;										// 当前位的除数
			// nDiv becomes 10 to the power nCount-1-i, so digits are taken from the highest kept
			// place down.
			for(int k=i; k<nCount-1; k++)
				nDiv *= 10;
			// Trace for nNum -305 and nCount 4: quotients 0, -3, -30 and -305 give remainders 0,
			// -3, 0 and -5, and abs draws 0305; leading zeros pad, and places above nCount are
			// dropped, so 12345 with nCount 3 shows 345.
			pos = Math.abs(nNum/nDiv%10);
			// Each cell goes through the clipped, offset DrawImage, so in on-demand mode the image
			// is decoded and recycled once per digit.
			image.DrawImage(canvas, nPosX+i*nW, nPosY, nW, nH, pos*nW, 0);
		}
	}
	/**
	 * Draws szOut using szconsult as the cell map, where the character at index j of szconsult is
	 * cell j of the strip; szconsult must not be empty, since its length divides the width.
	 */
	static public final void DrawNum(Canvas canvas,						// 画布对象
            						CImage image,						// 主图片
            						int nX,								// 坐标x
            						int nY,								// 坐标y
            						String szconsult,					// 参考字符串 按图片中排序
            						String szOut,						// 输出字符串
            						int nStyle							// 字符串样式
            						)
	{
		if(null == image)
		{
			return;
		}
		int		LenConsult;											// 参考字符串长度
		int		LenOut;												// 输出字符串长度
		int		NumW;												// 单个数字宽度
		int		NumH;												// 单个数字高度
		int		xpos, ypos;											// 基点坐标
		int		W;													// 渲染字符串宽度
		int		nHStyle, nVStyle;									// 水平垂直在样式
		int		i,j;

		LenConsult = szconsult.length();
		LenOut = szOut.length();
		NumW = image.GetW()/LenConsult;
		NumH = image.GetH();
		// W counts every output character, including ones absent from szconsult, so centring and
		// right alignment use the full length.
		W = LenOut*NumW;
		xpos = nX; ypos = nY;
		// Split the flags: 0x21, for example, is centred horizontally and anchored at the bottom.
		nHStyle = nStyle&0x0f;
		nVStyle = nStyle&0xf0;
		switch(nHStyle)
		{
		case STYLE_CENTRE	: xpos -= W/2; break;
		case STYLE_RIGHT	: xpos -= W; break;
		default				: break;
		}
		switch(nVStyle)
		{
		// STYLE_VCENTRE moves up half a cell height and STYLE_BOTOOM a full height, so nY becomes
		// the middle or the bottom edge of the text.
		case STYLE_VCENTRE	: ypos -= NumH/2; break;
		case STYLE_BOTOOM	: ypos -= NumH; break;
		default				: break;
		}
		// 画数字了
		for(i=0; i<LenOut; i++)
		{
			for(j=0; j<LenConsult; j++)
			{		
				// The first match in szconsult wins; an output character with no match draws
				// nothing and doesn't advance xpos.
				if(szOut.substring(i, i+1).equals(szconsult.substring(j,j+1)))
				{
					image.DrawImage(canvas, xpos, ypos, NumW, NumH, j*NumW, 0);
					xpos += NumW;
					break;
				}
			}
		}
	}
	
}
