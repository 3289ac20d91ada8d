package unnamed;

import com.evtanix.ui.component.WeituoChedanConfirm;

/**
 * Runnable that writes the content and type strings into the confirmation's two text views.
 */
public class ConfirmTextTask2 implements Runnable {
    final WeituoChedanConfirm confirm;
    private final String content;
    private final String type;

    public ConfirmTextTask2(WeituoChedanConfirm weituoChedanConfirm, String content, String type) {
        this.confirm = weituoChedanConfirm;
        this.content = content;
        this.type = type;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeituoChedanConfirm.getContentView(this.confirm).setText(this.content);
        WeituoChedanConfirm.getTypeView(this.confirm).setText(this.type);
    }
}
