// Stand-in for Sceneform's Renderable (com.google.ar.sceneform.rendering): something a node shows.
package com.google.ar.sceneform.rendering;

public abstract class Renderable {
}
