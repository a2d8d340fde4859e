package graphview.graph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plain lists: a node or edge added twice stands twice.
 */
public class Graph {
    
    public final List<Node> nodes = new ArrayList<>();
    public final List<Edge> edges = new ArrayList<>();
    
    /**
     * Returns a new list of the visible nodes, in list order.
     */
    public List<Node> getVisibleNodes() {
        List<Node> res = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isVisible) {
                res.add(node);
            }
        }
        return res;
    }
    
    // a new mutable list at each call
    public List<Node> getNodesByType(String type) {
        List<Node> res = new ArrayList<>();
        for (Node node : nodes) {
            if (node.getType().equals(type)) {
                res.add(node);
            }
        }
        return res;
    }
    
    // ignores case and surrounding white space; null where no label matches
    public Node getNodeByLabelEx(String label) {
        for (Node node : nodes) {
            // The argument must not be null. When several nodes match, the first in list order
            // wins.
            if (node.getLabel().trim().equalsIgnoreCase(label.trim())) {
                return node;
            }
        }
        return null;
    }
    
    // the nodes of the type that share an edge with the node, in edge order
    public List<Node> getAdjacentNodesByType(Node node, String type) {
        List<Node> res = new ArrayList<>();
        for (Edge edge : edges) {
            // A self-loop on node yields node itself.
            Node other = edge.source == node ? edge.target : edge.target == node ? edge.source : null;
            // Two edges to the same node yield it twice.
            if (other != null && other.getType().equals(type)) {
                res.add(other);
            }
        }
        return res;
    }
    
    // the largest distance of a visible node from the origin
    public double getRadius() {
        double res = 0;
        for (Node node : getVisibleNodes()) {
            // Measured from the origin, not from the centroid. The result is 0 when no node is
            // visible.
            res = Math.max(res, Math.hypot(node.x, node.y));
        }
        return res;
    }
    
    // Takes the nodes and their edges out of from and puts the nodes into to. The edges that join
    // a moved node to a node of to stand only in mainGraph, so they are taken from there.
    public static void moveNodes(List<Node> nodes, Graph from, Graph to, Graph mainGraph) {
        Set<Node> moved = new HashSet<>(nodes);
        // removeAll drops every occurrence of a moved node.
        from.nodes.removeAll(moved);
        // An edge that touches a moved node leaves from even when its other end stays. The edge
        // remains in mainGraph.
        from.edges.removeIf(edge -> moved.contains(edge.source) || moved.contains(edge.target));
        to.nodes.addAll(nodes);
        // Built after addAll, so edges between two moved nodes are also carried over.
        Set<Node> inTo = new HashSet<>(to.nodes);
        for (Edge edge : mainGraph.edges) {
            if ((moved.contains(edge.source) || moved.contains(edge.target))
                    && inTo.contains(edge.source) && inTo.contains(edge.target)) {
                to.edges.add(edge);
            }
        }
    }
}
