/*
 * An immutable link between two nodes; addNode makes the earlier node its source.
 */
package graphview.graph;

public class Edge {
    
    public final Node source, target;
    
    public Edge(Node source, Node target) {
        this.source = source;
        this.target = target;
    }
}
