package graphview;

import graphview.graph.Edge;
import graphview.graph.Graph;
import graphview.graph.Node;

public class MultipleGraphModel {
    
    // every node and edge
    public Graph mainGraph;
    // the concept map, shown and laid out
    public Graph graph1;
    // the rest
    public Graph graph2;
    
    /**
     * The three graphs are stored as given, with no copy.
     */
    public MultipleGraphModel(Graph mainGraph, Graph graph1, Graph graph2) {
        this.mainGraph = mainGraph;
        this.graph1 = graph1;
        this.graph2 = graph2;
    }
    
    // Adds a new node to mainGraph and to graph (graph1 or graph2), with an edge to each linked
    // node: in mainGraph always, in graph where the linked node stands there too.
    public Node addNode(Graph graph, String label, String type, Node... linked) {
        Node node = new Node(label, type);
        mainGraph.nodes.add(node);
        graph.nodes.add(node);
        for (Node other : linked) {
            // mainGraph and graph share one Edge object, so moveNodes later finds this same edge
            // in mainGraph rather than a copy.
            Edge edge = new Edge(other, node);
            mainGraph.edges.add(edge);
            // This is a linear scan of graph's node list.
            if (graph.nodes.contains(other)) {
                graph.edges.add(edge);
            }
        }
        return node;
    }
}
