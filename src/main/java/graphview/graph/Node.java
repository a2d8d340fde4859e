/*
 * A node with a fixed label and type and a mutable position; layouts never move fixed nodes and
 * ignore invisible ones.
 */
package graphview.graph;

public class Node {
    
    public double x, y;
    public boolean isFixed;
    public boolean isVisible = true;
    
    private final String label;
    private final String type;
    
    public Node(String label, String type) {
        this.label = label;
        this.type = type;
    }
    
    public String getLabel() {
        return label;
    }
    
    public String getType() {
        return type;
    }
}
