// Stand-in for ARCore's Trackable (com.google.ar.core): something ARCore tracks, such as a plane.
package com.google.ar.core;

public interface Trackable {
}
