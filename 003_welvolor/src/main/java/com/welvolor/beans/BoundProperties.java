/*
 * Contract for registering and unregistering java.beans PropertyChangeListener objects on an
 * implementing object.
 */
package com.welvolor.beans;

import java.beans.PropertyChangeListener;

public interface BoundProperties
{
   public void addPropertyChangeListener(final PropertyChangeListener l);

   public void removePropertyChangeListener(final PropertyChangeListener l);
}
