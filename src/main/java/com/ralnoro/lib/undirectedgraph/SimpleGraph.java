/*
 * Stores unit-length edges and their end nodes, and answers whether a target node lies within a
 * distance range using a Dijkstra-style search. The search relies on distances already set in the
 * nodes: it grows outward from whichever node holds the smallest and writes new distances back
 * into the nodes. flush passes through to every node's own flush.
 */
package com.ralnoro.lib.undirectedgraph;

import java.util.LinkedList;

public class SimpleGraph {
    LinkedList<SimpleEdge> edges;
    LinkedList<GraphNode> nodes;

    public SimpleGraph() {
        edges=new LinkedList<>();
        nodes=new LinkedList<>();
    }

    public void addEdge(GraphNode to,GraphNode from) {
        edges.add(new SimpleEdge(to,from));
        // Nodes enter the list only through edges, and equals keeps duplicates out, so a node with
        // no edge is never searched.
        if(!nodes.contains(to)) {
            nodes.add(to);
        }
        if(!nodes.contains(from)) {
            nodes.add(from);
        }
    }

    /**
     * A node is flushed once for each edge it touches, so a node on three edges is flushed three
     * times.
     */
    public void flush() {
        for(SimpleEdge edge:edges) {
            edge.getTo().flush();
            edge.getFrom().flush();
        }
    }

    public boolean isConnected(int range) {

        // A shallow copy: removing settled nodes leaves nodes intact, but distances set during the
        // search stay in the shared node objects.
        LinkedList<GraphNode> dijkstraNodes = (LinkedList<GraphNode>)nodes.clone();

        GraphNode smallestDistance;
        while(dijkstraNodes.size()>0) {
            smallestDistance=null;
            for(GraphNode node:dijkstraNodes) {
                if(smallestDistance==null) {
                    smallestDistance=node;
                    continue;
                }
                if(node.getDistance()<smallestDistance.getDistance()) {
                    smallestDistance=node;
                }
            }

            // A node whose distance equals range returns neither here nor below, so it is settled
            // and its neighbours are still relaxed.
            if(smallestDistance.getDistance()<range&&smallestDistance.isTarget()) {//If we have found the target return true
                return true;
            }
            // Every remaining node is at least this far away, so nothing closer can follow.
            if(smallestDistance.getDistance()>range) {
                return false;
            }
            dijkstraNodes.remove(smallestDistance);

            // Each edge is relaxed from either end with length 1. With range 3, the start at 0
            // settles and sets neighbour a to 1; then a settles and sets target b to 2, which is
            // below 3, so the result is true.
            for(SimpleEdge edge:edges) {
                if(edge.getFrom()==smallestDistance&&edge.getTo().getDistance()>smallestDistance.getDistance()+1) {
                    edge.getTo().setDistance(smallestDistance.getDistance()+1);
                    if(edge.getTo().getDistance()<range&&edge.getTo().isTarget()) {
                        return true;
                    }
                }
                if(edge.getTo()==smallestDistance&&edge.getFrom().getDistance()>smallestDistance.getDistance()+1) {
                    edge.getFrom().setDistance(smallestDistance.getDistance()+1);
                    if(edge.getFrom().getDistance()<range&&edge.getFrom().isTarget()) {
                        return true;
                    }
                }
            }
        }
        // Reached when the graph has no nodes, or when every node settles without a target below
        // range.
        return false;
    }

}
