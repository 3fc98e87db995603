package com.ralnoro.lib.undirectedgraph;

/**
 * An undirected edge that carries a weight, added to a node's distance when the search crosses it.
 */
public class WeightedEdge extends SimpleEdge {
    private int weight;

    /**
     * The argument order is to, then from. The weight is not checked.
     */
    public WeightedEdge(GraphNode to,GraphNode from,int weight) {
        super(to,from);
        this.weight=weight;
    }

    public int getWeight() {
        return weight;
    }
}
