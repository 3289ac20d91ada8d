/*
 * Handler that calls requestLayout on the graph when message 1 arrives; every other what code does
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.CurveGraph;

public class GraphRedrawHandler extends Handler {

	final CurveGraph graph;
    public GraphRedrawHandler(CurveGraph xGraph){
    	graph=xGraph;
    }
    
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			graph.requestLayout();
		default:
		}
	}
}
