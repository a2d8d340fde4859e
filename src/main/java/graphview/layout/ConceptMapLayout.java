/*
 * Lays out graph1 in place with 100 force steps of ForceBasedLayout, with or without the Cut
 * feature, then pushes overlapping label boxes apart. The two public methods differ only in the
 * feature they pass to doNoMoveLayout. No node changes graph, so only graph1's own edges attract.
 */
package graphview.layout;

import graphview.Configuration;
import graphview.MultipleGraphModel;
import graphview.graph.Graph;
import graphview.graph.Node;

import java.awt.geom.Dimension2D;
import java.util.ArrayList;
import java.util.List;

public class ConceptMapLayout {
    
    protected Configuration configuration;
    
    public ConceptMapLayout(Configuration configuration) {
        this.configuration = configuration;
    }
    
    // lays out graph1 where it stands, moving no node between the graphs
    public void doNoMoveConceptMapLayout(MultipleGraphModel model, double centralGravitation, double gravitation,
                                         LabelAdjustNodeDataProvider adjustLabelProvider) {
        doNoMoveLayout(model, centralGravitation, gravitation, adjustLabelProvider, ForceBasedLayout.AlgorithmFeature.None);
    }
    
    public void doNoMoveConceptMapCutLayout(MultipleGraphModel model, double centralGravitation, double gravitation,
                                            LabelAdjustNodeDataProvider adjustLabelProvider) {
        doNoMoveLayout(model, centralGravitation, gravitation, adjustLabelProvider, ForceBasedLayout.AlgorithmFeature.Cut);
    }
    
    private void doNoMoveLayout(MultipleGraphModel model, double centralGravitation, double gravitation,
                                LabelAdjustNodeDataProvider adjustLabelProvider, ForceBasedLayout.AlgorithmFeature feature) {
        ForceBasedLayout fbLayout = new ForceBasedLayout(configuration, model.graph1, feature, centralGravitation, gravitation);
        // A fixed count with no convergence test; each step starts from the positions the previous
        // one left.
        for (int i = 0; i < 100; ++i) {
            fbLayout.goAlgo();
        }
        adjustLabels(model.graph1, adjustLabelProvider);
    }
    
    // While the label boxes of two visible nodes overlap, pushes them apart along the axis where
    // they overlap less; a fixed node stays put. The passes are bounded.
    private static void adjustLabels(Graph graph, LabelAdjustNodeDataProvider adjustLabelProvider) {
        List<Node> nodes = graph.getVisibleNodes();
        // the label sizes do not change while the nodes move, so each is asked for once
        List<Dimension2D> sizes = new ArrayList<>();
        for (Node node : nodes) {
            sizes.add(adjustLabelProvider.getLabelSize(node));
        }
        boolean moved = true;
        // At most 100 passes; the loop ends early after a pass that moved nothing, and overlaps
        // can remain once the bound is hit.
        for (int pass = 0; pass < 100 && moved; ++pass) {
            moved = false;
            for (int i = 0; i < nodes.size(); ++i) {
                for (int j = i + 1; j < nodes.size(); ++j) {
                    Node a = nodes.get(i);
                    Node b = nodes.get(j);
                    // Two fixed nodes are left overlapping; skipping them without setting moved
                    // keeps such a pair from holding the loop open.
                    if (a.isFixed && b.isFixed) {
                        continue;
                    }
                    Dimension2D sizeA = sizes.get(i);
                    Dimension2D sizeB = sizes.get(j);
                    // Boxes are centred on the nodes, so they overlap on an axis when half their
                    // summed sizes exceeds the centre distance. For 20 by 10 boxes at (0, 0) and
                    // (5, 1): overlapX = 20 - 5 = 15 and overlapY = 10 - 1 = 9.
                    double overlapX = (sizeA.getWidth() + sizeB.getWidth()) / 2 - Math.abs(a.x - b.x);
                    double overlapY = (sizeA.getHeight() + sizeB.getHeight()) / 2 - Math.abs(a.y - b.y);
                    if (overlapX <= 0 || overlapY <= 0) {
                        continue;
                    }
                    moved = true;
                    // Parting along the axis of smaller overlap moves the nodes least, and a tie
                    // goes to y. Above, 9 < 15, so the pair parts along y.
                    boolean alongX = overlapX < overlapY;
                    double sign = (alongX ? a.x - b.x : a.y - b.y) >= 0 ? 1 : -1;
                    // The part of the overlap that node a takes: none if a is fixed, all if b is
                    // fixed, otherwise half.
                    double shareA = a.isFixed ? 0 : b.isFixed ? 1 : 0.5;
                    double overlap = Math.min(overlapX, overlapY);
                    double shiftA = sign * overlap * shareA;
                    // shiftA - shiftB equals sign * overlap, so the gap grows by exactly the
                    // overlap. With a fixed at (0, 0) and b at (5, 1): sign = -1, shiftA = 0,
                    // shiftB = 9, and b moves to y = 10, where the boxes just touch.
                    double shiftB = shiftA - sign * overlap;
                    if (alongX) {
                        a.x += shiftA;
                        b.x += shiftB;
                    } else {
                        a.y += shiftA;
                        b.y += shiftB;
                    }
                }
            }
        }
    }
}
