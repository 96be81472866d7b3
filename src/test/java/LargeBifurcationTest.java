/*
 * JUnit checks of LargeBifurcation, each built through the AppletViewer stub with NAME=VALUE
 * parameters and then given only init. Tests read its pixel array, view fields and palette, send
 * synthetic mouse releases, paint into a 600×630 image, and call destroy.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LargeBifurcationTest
{
	// Row of c = -0.5 and column of its fixed point x = (1 - sqrt 3) / 2 in the default view
	static final int ROW = 200, COLUMN = 267;

	/**
	 * init runs but start does not, so the tests read pixArr as init leaves it.
	 */
	static LargeBifurcation applet(String... params)
	{
		LargeBifurcation applet = new LargeBifurcation();
		applet.setStub(new AppletViewer(params));
		applet.init();
		return applet;
	}

	static void release(LargeBifurcation applet, int x, int y, int modifiers)
	{
		// dispatchEvent delivers the release at once on this thread, so the assertions that follow
		// see its effect.
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_RELEASED, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void startDrawsDefaultView()
	{
		LargeBifurcation a = applet();
		// pixArr is row-major with 600 columns, so this reads row 200, column 267.
		assertEquals(95, a.pixArr[COLUMN + 600 * ROW]);
		// Row 0 is c = 0.5, whose orbit escapes
		assertTrue(Arrays.stream(a.pixArr, 0, 600).allMatch(n -> n < 95));
	}

	@Test
	void parametersSetViewIterationsAndPalette()
	{
		LargeBifurcation a = applet("XYmidDel=0.1 -0.4 0.8", "MaxIt=5", "MaxColor=20");
		assertArrayEquals(new double[] {0.1, -0.4, 0.8}, new double[] {a.Xmid_b, a.Ymid_b, a.DelX});
		assertEquals(5, Arrays.stream(a.pixArr).max().getAsInt());
		assertEquals(22, a.iColor.getMapSize());
	}

	@Test
	void releaseZoomsInAroundPoint()
	{
		LargeBifurcation a = applet();
		int[] before = a.pixArr.clone();
		// Screen x 599 - 200 = 399, y 267 hits that cell because paint rotates the diagram; a
		// plain release halves DelX from 3 to 1.5.
		release(a, 599 - ROW, COLUMN, 0);
		assertEquals(-0.365, a.Xmid_b, 1e-9);
		assertEquals(-0.505, a.Ymid_b, 1e-9);
		assertEquals(1.5, a.DelX);
		assertFalse(Arrays.equals(before, a.pixArr));
	}

	@Test
	void ctrlReleaseZoomsOut()
	{
		LargeBifurcation a = applet();
		// With Ctrl held, DelX doubles from 3 to 6.
		release(a, 300, 300, InputEvent.CTRL_DOWN_MASK);
		assertEquals(6, a.DelX);
	}

	@Test
	void releaseOnScaleStripChangesNothing()
	{
		LargeBifurcation a = applet();
		int[] before = a.pixArr.clone();
		// y 615 lies in rows 600–629, below the diagram.
		release(a, 100, 615, 0);
		assertArrayEquals(new double[] {-0.2, -1.0, 3}, new double[] {a.Xmid_b, a.Ymid_b, a.DelX});
		assertArrayEquals(before, a.pixArr);
	}

	@Test
	void paintRotatesDiagramAboveScaleStrip()
	{
		LargeBifurcation a = applet();
		BufferedImage img = new BufferedImage(600, 630, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		a.paint(g);
		g.dispose();
		assertEquals(a.iColor.getRGB(95), img.getRGB(599 - ROW, COLUMN));
		assertEquals(0xFF000000, img.getRGB(300, 602));
	}

	@Test
	void destroyStopsListeningToMouse()
	{
		LargeBifurcation a = applet();
		a.destroy();
		release(a, 300, 300, 0);
		// DelX still at the default 3 shows the release had no effect.
		assertEquals(3, a.DelX);
	}
}
