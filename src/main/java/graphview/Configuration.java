package graphview;

/**
 * Tuning values read by the layouts. The fields are public, so a caller may change them before a
 * layout runs.
 */
public class Configuration {
    
    // strength of the repulsion between two nodes, falling with the square of their distance
    public double repulsion = 10000;
    // the longest step a node may take in one force iteration
    public double maxStep = 10;
    // with the Cut feature, nodes farther apart than this do not repel
    public double cutDistance = 200;
}
