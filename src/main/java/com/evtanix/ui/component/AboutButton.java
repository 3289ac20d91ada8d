/*
 * A Button that carries a description string, "AboutButton" by default, and once inflated from
 * layout installs an AboutButtonClickListener built from itself and null as its click listener.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.AboutButtonClickListener;

public class AboutButton extends Button
{

    protected String description = "AboutButton";

    private AboutButtonClickListener clickHandler;

    public AboutButton(Context context)
    {
        super(context, null);
    }

    public AboutButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AboutButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public String getDescription()
    {
        return description;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Created only here, so a button built in code and never inflated gets no such listener.
        clickHandler = new AboutButtonClickListener(this, null);
        this.setOnClickListener(clickHandler);
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

}
