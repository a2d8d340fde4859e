package graphview.layout;

import graphview.graph.Node;

import java.awt.geom.Dimension2D;

/**
 * The layout asks once per visible node for each label adjustment.
 */
public interface LabelAdjustNodeDataProvider {
    
    // the size of the node's label box, centred on the node
    Dimension2D getLabelSize(Node node);
}
