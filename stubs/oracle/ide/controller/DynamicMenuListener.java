package oracle.ide.controller;

import javax.swing.JComponent;

import oracle.ide.Context;

/**
 * Stand-in for the host IDE's DynamicMenuListener: gives the items of the Code menu each time it
 * opens.
 */
public interface DynamicMenuListener
{
  JComponent[] gatherDynamicActions(Context context);
}
