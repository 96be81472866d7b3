// Stand-in for the applet's host (a browser plug-in or the JDK's appletviewer, which JDK 17 no longer has):
// it hands the applet its parameters, puts it in a window and calls init, start, and on closing stop, destroy.
// Each argument NAME=VALUE is an applet parameter, as a <param name="NAME" value="VALUE"> of the page would be.

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppletViewer implements AppletStub
{
	final Map<String,String> params = new HashMap<>();

	AppletViewer(String... args)
	{
		for (String arg : args)
		{
			String[] nameValue = arg.split("=", 2);
			params.put(nameValue[0], nameValue[1]);
		}
	}

	public String getParameter(String name) { return params.get(name); }
	public boolean isActive() { return true; }
	/**
	 * Null here, where a browser host would give the page's URL.
	 */
	public URL getDocumentBase() { return null; }
	public URL getCodeBase() { return null; }
	public AppletContext getAppletContext() { return null; }
	public void appletResize(int width, int height) {}

	public static void main(String[] args)
	{
		LargeBifurcation applet = new LargeBifurcation();
		applet.setStub(new AppletViewer(args));
		applet.setPreferredSize(new Dimension(600, 630));

		Frame frame = new Frame("LargeBifurcation");
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});

		applet.init();
		frame.pack();
		frame.setVisible(true);
		applet.start();
	}
}
