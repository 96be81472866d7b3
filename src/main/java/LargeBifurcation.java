/*
 * Renders a bifurcation diagram of the map X -> X*X + C into a 600x600 indexed-colour image, where
 * each row is one C value and each pixel counts how often the orbit of X from 0 lands in that
 * column. init reads parameters, builds the palette and panels, then calls draw. mouseReleased
 * recentres on the click, halves the span (or doubles it with Control held) and redraws. draw
 * fills pixArr and rebuilds imgBifr, and paint shows the image rotated 90 degrees with a C-axis
 * scale below it.
 */
import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

import javax.swing.JPanel;

//
// Chaos program, with mouse-based zooming. Must zoom by factor of 2.
//

public class LargeBifurcation extends Applet implements MouseListener
{
	private static final long serialVersionUID = 1L;
	//Declare variables:
	
	Image imgBifr;
	IndexColorModel iColor;
	
	/**
	 * w2 is the pixel column (and row) of the view centre.
	 */
	int MaxIt_b=10000, w,h, w2, wh;
	int [] pixArr;
	int [] manArr;
	int maxColor=96;
	double maxIZI2=4;
	/**
	 * Xmid_b centres the X axis and Ymid_b the C axis; DelX is the X span across the image, and
	 * the C step is divided by Ratio.
	 */
	double Xmid_b=-0.2,Ymid_b=-1.0,DelX=3,Ratio=1;
	double  Xm,Ym; 
        final int imgSize=600;
        
        DecimalFormat CoordFormat = new DecimalFormat("#0.000");
        final int scaleTicks=7;

	//Initialize
	public void init()
	{	

                w = imgSize;
		h = imgSize;
		
		w2 = w/2;
		wh = w*h;
		
		pixArr = new int[wh];
		
		String s;
		if((s=getParameter("XYmidDel"))!=null)
		{
			StringTokenizer st = new StringTokenizer(s);
			// XYmidDel needs three whitespace-separated numbers; with fewer, nextToken throws.
			Xmid_b=Double.valueOf(st.nextToken()).doubleValue();
			Ymid_b=Double.valueOf(st.nextToken()).doubleValue();
			DelX=Double.valueOf(st.nextToken()).doubleValue();
		}
		if((s=getParameter("MaxIt"))!=null) MaxIt_b=Integer.parseInt(s);
		if((s=getParameter("MaxColor"))!=null) maxColor=Integer.parseInt(s);
		
		// Two extra entries: index 0 for the white background, and room for counts clipped to
		// maxColor-1.
		byte[] rColor=new byte[maxColor+2], bColor=new byte[maxColor+2],gColor=new byte[maxColor+2];
		int M= maxColor/2;
		// Fourth power of M is computed in long; with maxColor 96, M is 48 and M4 is 5308416.
		long M4=(long)M*M*M*M;
		for(int i=0;i<M;i++)
		{  long dum=i;
		   dum *= dum;
		   dum *= dum;
		   // Brightness falls with i to the fourth: i=24 gives 255-84602880/5308416, which is
		   // 255-15 = 240.
		   byte level = (byte) (255 - 255*dum/M4);
		   
		   // Red fills the top indices, green peaks around M and blue the low ones, so rarely
		   // visited pixels are blue and frequently visited ones red.
		   rColor[maxColor - 1 - i]=level; 		   
		   gColor[M - i]=level;
		   gColor[M + i]=level;
		   bColor[i]=level;
		}
		// Index 0 is white, for the background
		bColor[0]=(byte)255; gColor[0]=(byte)255; rColor[0]=(byte)255;
		
		iColor=new IndexColorModel(8,maxColor + 2,rColor,gColor,bColor);	
		
		addMouseListener(this);

		JPanel topSpacerPanel = new JPanel();
		topSpacerPanel.setPreferredSize(new Dimension(imgSize, imgSize));

		add(topSpacerPanel);

                // White strip below the image, where the axis scale is drawn
		JPanel rangePanel = new JPanel();
		rangePanel.setPreferredSize(new Dimension(imgSize,30));
		rangePanel.setBackground(Color.WHITE);

		add(rangePanel, BorderLayout.SOUTH);

                // Create first image
                draw();
                
	}
        
	//Clean up when browser is done w/ Applet
	public void destroy()
	{

		removeMouseListener(this);
		
	}
	
	//Mouse handling  - do zooming
	public void mouseClicked(MouseEvent e){}
	
	public void mousePressed(MouseEvent e){}
	
	public void mouseEntered(MouseEvent e){}
	
	public void mouseExited(MouseEvent e){}
	
	public void mouseReleased(MouseEvent e)
	{

          // The image is drawn rotated by 90 degrees, so screen y maps to X and screen x to C
          if(e.getY()<=imgSize) 
             {
                // Pixel offset times DelX/w is the world offset; a click at y=450 with DelX=3
                // moves Xmid_b by 150*3/600 = 0.75.
                Xmid_b += (e.getY() - w2)*DelX/w;
                // After rotation, row iy appears near screen x = w - iy, so w - x recovers the
                // row.
                Ymid_b -= (w - e.getX() - w2)*DelX/(w*Ratio);
                if (e.isControlDown()) DelX *= 2.0;
                else DelX/=2.0;

                draw();
             }

	}

	//Bifurcation drawing routine: iterates X -> X*X + C for each row's C
		
	public void draw()
	{ 	
		
		double StX=DelX/w,StY=StX/Ratio;
		int i;
		// Counts accumulate with ++, so the old image must be cleared first.
		for(i=0;i<wh;i++) pixArr[i]=0;
                
                int nX;
		int iy=0;
		double X,X2,C;
     
                // C starts at the top of its range and falls by StY for each row.
                for (C=Ymid_b+StY*h/2; iy<h; iy++,C-=StY)
		{   X=0; X2=X*X;
		    for(int iterations=0; ; )
		    { nX = (int)((X - Xmid_b)/StX) + w2;
                      if(nX>=0 && nX<w) pixArr[nX+w*iy]++;
                      X=X2+C; X2=X*X; 
                      iterations++;
                      // Stops once X*X reaches maxIZI2 (the orbit escapes) or after MaxIt_b steps.
                      if (!(X2 < maxIZI2) || iterations >= MaxIt_b) break;
                    }
		}

                int mCol=maxColor - 1;
                // Clips counts so every pixel stays a valid palette index.
                for(i=0;i<wh;i++) if (pixArr[i] > mCol) pixArr[i]=mCol;

		imgBifr=createImage(new MemoryImageSource(w,h,iColor,pixArr,0,w));

                repaint();
		
	}

	public void paint(Graphics g)
	{

          Graphics2D g2 = (Graphics2D)g;

          // Rotates about (w2,w2), which keeps the square image in place.
          g2.drawImage(imgBifr,AffineTransform.getRotateInstance(Math.toRadians(90.),w2,w2),null);
          
          //Draw the x-axis scaling
          //-----------------------

          g2.setColor(Color.WHITE);
          g2.fillRect(0,imgSize,imgSize,30);

          g2.setColor(Color.BLACK);
          g2.setStroke(new BasicStroke(3, BasicStroke.CAP_SQUARE, 
                                       BasicStroke.JOIN_BEVEL));
          g2.drawLine(0,imgSize+2,imgSize,imgSize+2);

          g2.setFont(new Font("Arial",Font.BOLD,12));

          int incr = imgSize/scaleTicks;
          // Ticks every 85 pixels, stopping 40 short of the edge so the last label, drawn
          // separately at 598, has room.
          for (int i=0; i< imgSize-40; i+=incr)
             {
              String coord = CoordFormat.format(Ymid_b - DelX/2. + i*DelX/imgSize);
              g2.drawLine(i+1, imgSize, i+1, imgSize+10);
              g2.drawString(coord, i+6, imgSize+25);
             }
          
          g2.drawLine(598, imgSize, 598, imgSize+10);
          String coord = CoordFormat.format(Ymid_b + DelX/2.);
          g2.drawString(coord, 565, imgSize+25);
          
	}

	/**
	 * Skips clearing before painting, since the image and scale strip cover the drawn area.
	 */
	public void update(Graphics g)
	{ paint(g);
	}
	                
}
