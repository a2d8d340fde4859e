/*
 * Moves the visible nodes of one graph by one step of a force simulation per goAlgo call. All
 * forces come from the positions before the step: a pull to the origin, an inverse-square
 * repulsion between pairs, and a spring along each edge. Each non-fixed node then moves by its
 * sum, capped at maxStep.
 */
package graphview.layout;

import graphview.Configuration;
import graphview.graph.Edge;
import graphview.graph.Graph;
import graphview.graph.Node;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForceBasedLayout {
    
    public enum AlgorithmFeature { None, Cut }
    
    private final Configuration configuration;
    private final Graph graph;
    private final AlgorithmFeature feature;
    private final double centralGravitation;
    private final double gravitation;
    
    public ForceBasedLayout(Configuration configuration, Graph graph, AlgorithmFeature feature,
                            double centralGravitation, double gravitation) {
        this.configuration = configuration;
        this.graph = graph;
        this.feature = feature;
        this.centralGravitation = centralGravitation;
        this.gravitation = gravitation;
    }
    
    // One step over the visible nodes; fixed nodes push and pull but do not move.
    public void goAlgo() {
        List<Node> nodes = graph.getVisibleNodes();
        Map<Node, double[]> forces = new HashMap<>();
        for (Node node : nodes) {
            // The pull toward the origin grows with distance: with 0.01, a node at (100, 0) starts
            // with force (-1, 0).
            forces.put(node, new double[] {-centralGravitation * node.x, -centralGravitation * node.y});
        }
        for (int i = 0; i < nodes.size(); ++i) {
            for (int j = i + 1; j < nodes.size(); ++j) {
                Node a = nodes.get(i);
                Node b = nodes.get(j);
                double dx = a.x - b.x;
                double dy = a.y - b.y;
                double dist = Math.hypot(dx, dy);
                if (dist == 0) {
                    // Nodes on one spot are parted in a direction that differs from pair to pair,
                    // so that they spread in two dimensions.
                    double angle = 2.39996 * (i * nodes.size() + j);
                    dx = Math.cos(angle);
                    dy = Math.sin(angle);
                    dist = 1;
                }
                // This is checked after the zero-distance case, so coincident nodes always repel.
                if (feature == AlgorithmFeature.Cut && dist > configuration.cutDistance) {
                    continue;
                }
                // dx and dy are not of unit length, so dividing by dist cubed gives a push of
                // repulsion / dist²: 10000 / 100² = 1 at distance 100.
                double f = configuration.repulsion / (dist * dist * dist);
                addForce(forces.get(a), f * dx, f * dy);
                addForce(forces.get(b), -f * dx, -f * dy);
            }
        }
        for (Edge edge : graph.edges) {
            double[] fa = forces.get(edge.source);
            double[] fb = forces.get(edge.target);
            // An edge with an invisible end has no force entry and is skipped.
            if (fa != null && fb != null) {
                double dx = gravitation * (edge.target.x - edge.source.x);
                double dy = gravitation * (edge.target.y - edge.source.y);
                addForce(fa, dx, dy);
                addForce(fb, -dx, -dy);
            }
        }
        for (Node node : nodes) {
            if (node.isFixed) {
                continue;
            }
            double[] f = forces.get(node);
            double len = Math.hypot(f[0], f[1]);
            // Longer forces are scaled down to maxStep, keeping their direction: a force of length
            // 40 with maxStep 10 is scaled by 0.25.
            double scale = len > configuration.maxStep ? configuration.maxStep / len : 1;
            node.x += scale * f[0];
            node.y += scale * f[1];
        }
    }
    
    private static void addForce(double[] force, double dx, double dy) {
        force[0] += dx;
        force[1] += dy;
    }
}
