package oracle.ide.config;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Stand-in for the host IDE's ChangeEventSource: an object that tells its listeners it changed.
 */
public class ChangeEventSource
{
  private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

  public void addChangeListener(ChangeListener listener)
  {
    listeners.add(listener);
  }

  public void fireChangeEvent()
  {
    ChangeEvent event = new ChangeEvent(this);
    for (ChangeListener listener : new ArrayList<ChangeListener>(listeners))
      listener.stateChanged(event);
  }
}
