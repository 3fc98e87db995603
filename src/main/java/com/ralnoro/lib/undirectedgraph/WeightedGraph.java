/*
 * Same search as the unweighted graph, but each edge carries an integer length that is added when
 * a neighbour is relaxed. It answers whether a target node lies within a range, using and
 * overwriting the distances stored in the nodes, starting from whichever node holds the smallest.
 */
package com.ralnoro.lib.undirectedgraph;

import java.util.LinkedList;

public class WeightedGraph {

    /**
     * Protected so that subclasses can reach the edge and node lists directly.
     */
    protected LinkedList<WeightedEdge> edges;
    protected LinkedList<GraphNode> nodes;


    public WeightedGraph() {
        edges=new LinkedList<>();
        nodes=new LinkedList<>();
    }

    public void addEdge(GraphNode to,GraphNode from,int weight) {
        edges.add(new WeightedEdge(to,from,weight));
        // Nodes are added only through edges, and equals keeps duplicates out of the list.
        if(!nodes.contains(to)) {
            nodes.add(to);
        }
        if(!nodes.contains(from)) {
            nodes.add(from);
        }
    }

    public void flush() {
        for(WeightedEdge edge:edges) {
            edge.getTo().flush();
            edge.getFrom().flush();
        }
    }

    public boolean isConnected(int range) {
        // A shallow copy: settled nodes are removed from the copy only, while updated distances
        // stay in the shared node objects.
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

            // A node exactly at range falls through both checks and is settled normally.
            if(smallestDistance.getDistance()<range&&smallestDistance.isTarget()) {//If we have found the target return true
                return true;
            }
            // No remaining node is closer than this one, so no target can come within range.
            if(smallestDistance.getDistance()>range) {
                return false;
            }
            dijkstraNodes.remove(smallestDistance);

            // With range 10, the start at 0 settles and a weight-4 edge sets a to 4; a weight-7
            // edge from a then sets target t to 11, which is not below 10, and once t is the
            // smallest, 11 > 10 returns false.
            for(WeightedEdge edge:edges) {
                if(edge.getFrom()==smallestDistance&&edge.getTo().getDistance()>smallestDistance.getDistance()+edge.getWeight()) {
                    edge.getTo().setDistance(smallestDistance.getDistance()+edge.getWeight());
                    if(edge.getTo().getDistance()<range&&edge.getTo().isTarget()) {
                        return true;
                    }
                }
                if(edge.getTo()==smallestDistance&&edge.getFrom().getDistance()>smallestDistance.getDistance()+edge.getWeight()) {
                    edge.getFrom().setDistance(smallestDistance.getDistance()+edge.getWeight());
                    if(edge.getFrom().getDistance()<range&&edge.getFrom().isTarget()) {
                        return true;
                    }
                }
            }
        }
        // Reached for an empty graph, or once every node settles without a target below range.
        return false;
    }
}
