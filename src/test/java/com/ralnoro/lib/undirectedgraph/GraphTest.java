/*
 * Tests that SimpleGraph counts each edge as one step and WeightedGraph sums edge weights, using a
 * Node that keeps the distance the search writes into it. flush sets the source node to 0 and
 * every other node to a large value before a search, and isConnected(n) holds only when the
 * target's distance is below n: a path of 2 steps passes with 3 and fails with 2.
 */
package com.ralnoro.lib.undirectedgraph;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GraphTest {

	static class Node implements GraphNode {
		final boolean target;
		final boolean source;
		int distance;

		Node(boolean source, boolean target) {
			this.source = source;
			this.target = target;
		}

		public boolean isTarget() {
			return target;
		}

		public int getDistance() {
			return distance;
		}

		public void setDistance(int newDistance) {
			distance = newDistance;
		}

		public void flush() {
			// Half of Integer.MAX_VALUE leaves room to add an edge weight to an unreached node
			// without overflowing.
			distance = source ? 0 : Integer.MAX_VALUE / 2;
		}
	}

	@Test
	public void simpleGraphCountsOneAStepInEitherDirection() {
		Node source = new Node(true, false), middle = new Node(false, false), target = new Node(false, true);
		SimpleGraph graph = new SimpleGraph();
		graph.addEdge(middle, source);
		graph.addEdge(middle, target); // walked from "to" back to "from"
		// Distances stay on the nodes after a search, so each isConnected call here comes after a
		// flush.
		graph.flush();
		assertTrue(graph.isConnected(3));
		graph.flush();
		assertFalse(graph.isConnected(2));
	}

	@Test
	public void weightedGraphAddsWeightsAndTakesTheShorterWay() {
		Node source = new Node(true, false), a = new Node(false, false), b = new Node(false, false), target = new Node(false, true);
		WeightedGraph graph = new WeightedGraph();
		// Through a the path costs 5 + 5 = 10, and through b it costs 2 + 3 = 5, so the shorter
		// way passes with 6 and fails with 5.
		graph.addEdge(a, source, 5);
		graph.addEdge(target, a, 5);
		graph.addEdge(source, b, 2);
		graph.addEdge(b, target, 3);
		graph.flush();
		assertTrue(graph.isConnected(6));
		graph.flush();
		assertFalse(graph.isConnected(5));
	}

	@Test
	public void unreachableTargetIsNotConnected() {
		Node source = new Node(true, false), other = new Node(false, false), target = new Node(false, true), island = new Node(false, false);
		WeightedGraph graph = new WeightedGraph();
		graph.addEdge(other, source, 1);
		// The target and the island form their own part of the graph, cut off from the source, so
		// no bound reaches the target.
		graph.addEdge(target, island, 1);
		graph.flush();
		assertFalse(graph.isConnected(100));
	}
}
