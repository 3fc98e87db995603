/*
 * An edge between two nodes; the graph relaxes it from either end, so to and from only label its
 * ends.
 */
package com.ralnoro.lib.undirectedgraph;

public class SimpleEdge {
    private GraphNode to;
    private GraphNode from;

    public SimpleEdge(GraphNode to,GraphNode from) {
        this.to=to;
        this.from=from;
    }


    public GraphNode getFrom() {
        return from;
    }

    public GraphNode getTo() {
        return to;
    }
}
