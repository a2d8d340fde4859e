/*
 * Lays out a MultipleGraphModel in three steps: an inherited concept-map layout chosen by withCut,
 * a move of the "Ontology2035", "Факт", "RealFact" and "AddNode" nodes out of graph2 via
 * Graph.moveNodes, and then placement of corner nodes found by exact label in graph1. The static
 * helpers walk outward from a corner node in tiers: its adjacent "Факт" nodes, the "RealFact"
 * nodes adjacent to those, then the "AddNode" nodes adjacent to those. Each tier is spread evenly
 * on a diagonal segment across the corner's quadrant. Variant A arranges all four corners at twice
 * graph1's radius, and each B variant arranges one corner at three times it. The first method pins
 * the four corners at 1.1 times the radius and relaxes graph1 with a force-based pass.
 */
package graphview.layout;

import graphview.Configuration;
import graphview.MultipleGraphModel;
import graphview.graph.Graph;
import graphview.graph.Node;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no state of its own: the instance methods rely on inherited layout calls and the inherited
 * configuration, and the static helpers take everything they need as arguments.
 */
public class Ontology2035Layout extends ConceptMapLayout {
    
    
    public Ontology2035Layout(Configuration conf) {
        super(conf);
    }
    
    public void doOntology2035Layout(MultipleGraphModel model, double centralGravitation, double gravitation,
                                    LabelAdjustNodeDataProvider adjustLabelProvider, boolean withCut) {
        if (withCut) {
            doNoMoveConceptMapCutLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        } else {
            doNoMoveConceptMapLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        }
        // Read after the base layout but before Graph.moveNodes runs; every corner offset below
        // scales from this value.
        double rad = model.graph1.getRadius();
        // This loop runs before moveNodes, so only nodes visible in graph1 at this point get the
        // flag.
        for (Node node : model.graph1.getVisibleNodes()) {
            node.isFixed = true;
        }
        List<Node> ontology2035Nodes = model.graph2.getNodesByType("Ontology2035");
        ontology2035Nodes.addAll(model.graph2.getNodesByType("Факт"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("RealFact"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("AddNode"));
        Graph.moveNodes(ontology2035Nodes, model.graph2, model.graph1, model.mainGraph);
        // With a radius of 100, the four corners land at (-110,-110), (110,-110), (110,110) and
        // (-110,110), in the order the labels are handled below.
        double scaleFactor = 1.1;
        Node node;
        node = model.graph1.getNodeByLabelEx("НАВЫКИ");
        if (node != null) {
            node.x = -scaleFactor * rad;
            node.y = -scaleFactor * rad;
            node.isFixed = true;
        }
        node = model.graph1.getNodeByLabelEx("ИНСТРУМЕНТЫ");
        if (node != null) {
            node.x = scaleFactor * rad;
            node.y = -scaleFactor * rad;
            node.isFixed = true;
        }
        node = model.graph1.getNodeByLabelEx("ЗНАНИЯ");
        if (node != null) {
            node.x = scaleFactor * rad;
            node.y = scaleFactor * rad;
            node.isFixed = true;
        }
        node = model.graph1.getNodeByLabelEx("ПОЗИЦИИ");
        if (node != null) {
            node.x = -scaleFactor * rad;
            node.y = scaleFactor * rad;
            node.isFixed = true;
        }
        
        // Built after the corners are placed, so the iterations start from those positions; goAlgo
        // is called a fixed 100 times with no convergence check.
        ForceBasedLayout fbLayout = new ForceBasedLayout(configuration, model.graph1, ForceBasedLayout.AlgorithmFeature.None,
                centralGravitation, gravitation);
        for (int i = 0; i < 100; ++i) {
            fbLayout.goAlgo();
        }
    }
    
    /**
     * Unlike doOntology2035Layout, this sets no fixed flags and runs no force pass; positions come
     * only from the base layout, moveNodes and cornerLayoutA.
     */
    public void doOntology2035LayoutA(MultipleGraphModel model, double centralGravitation, double gravitation,
                                    LabelAdjustNodeDataProvider adjustLabelProvider, boolean withCut) {
    
        if (withCut) {
            doNoMoveConceptMapCutLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        } else {
            doNoMoveConceptMapLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        }
        
        
        double rad = model.graph1.getRadius();
    
        List<Node> ontology2035Nodes = model.graph2.getNodesByType("Ontology2035");
        ontology2035Nodes.addAll(model.graph2.getNodesByType("Факт"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("RealFact"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("AddNode"));
        Graph.moveNodes(ontology2035Nodes, model.graph2, model.graph1, model.mainGraph);
        
    
        // Passing 2 * rad means a radius of 50 puts the first corner at (-100,-100), with its
        // tiers filling the (-,-) quadrant.
        cornerLayoutA(model.graph1, "НАВЫКИ", 2 * rad, -1, -1);
        cornerLayoutA(model.graph1, "ИНСТРУМЕНТЫ", 2 * rad, 1, -1);
        cornerLayoutA(model.graph1, "ЗНАНИЯ", 2 * rad, 1, 1);
        cornerLayoutA(model.graph1, "ПОЗИЦИИ", 2 * rad, -1, 1);
    }
    
    /**
     * Only the "НАВЫКИ" corner and its tiers are placed; the other corner labels keep whatever
     * positions the base layout and moveNodes left them.
     */
    public void doOntology2035LayoutBSkills(MultipleGraphModel model, double centralGravitation, double gravitation,
                                    LabelAdjustNodeDataProvider adjustLabelProvider, boolean withCut) {
    
        if (withCut) {
            doNoMoveConceptMapCutLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        } else {
            doNoMoveConceptMapLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        }
        
        
        double rad = model.graph1.getRadius();
    
        List<Node> ontology2035Nodes = model.graph2.getNodesByType("Ontology2035");
        ontology2035Nodes.addAll(model.graph2.getNodesByType("Факт"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("RealFact"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("AddNode"));
        Graph.moveNodes(ontology2035Nodes, model.graph2, model.graph1, model.mainGraph);
        
    
        cornerLayoutB(model.graph1, "НАВЫКИ", rad, -1, -1);
    }
    
    /**
     * Same steps as doOntology2035LayoutBSkills, but for the "ИНСТРУМЕНТЫ" corner in the (+,-)
     * quadrant.
     */
    public void doOntology2035LayoutBInstruments(MultipleGraphModel model, double centralGravitation, double gravitation,
                                             LabelAdjustNodeDataProvider adjustLabelProvider, boolean withCut) {
        
        if (withCut) {
            doNoMoveConceptMapCutLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        } else {
            doNoMoveConceptMapLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        }
    
    
        double rad = model.graph1.getRadius();
    
        List<Node> ontology2035Nodes = model.graph2.getNodesByType("Ontology2035");
        ontology2035Nodes.addAll(model.graph2.getNodesByType("Факт"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("RealFact"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("AddNode"));
        Graph.moveNodes(ontology2035Nodes, model.graph2, model.graph1, model.mainGraph);
        
    
        cornerLayoutB(model.graph1, "ИНСТРУМЕНТЫ", rad, 1, -1);
    }
    
    /**
     * Same steps as doOntology2035LayoutBSkills, but for the "ЗНАНИЯ" corner in the (+,+)
     * quadrant.
     */
    public void doOntology2035LayoutBKnowledge(MultipleGraphModel model, double centralGravitation, double gravitation,
                                                 LabelAdjustNodeDataProvider adjustLabelProvider, boolean withCut) {
        
        if (withCut) {
            doNoMoveConceptMapCutLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        } else {
            doNoMoveConceptMapLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        }
        
        
        double rad = model.graph1.getRadius();
        
        List<Node> ontology2035Nodes = model.graph2.getNodesByType("Ontology2035");
        ontology2035Nodes.addAll(model.graph2.getNodesByType("Факт"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("RealFact"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("AddNode"));
        Graph.moveNodes(ontology2035Nodes, model.graph2, model.graph1, model.mainGraph);
        
        
        cornerLayoutB(model.graph1, "ЗНАНИЯ", rad, 1, 1);
    }
    
    /**
     * Same steps as doOntology2035LayoutBSkills, but for the "ПОЗИЦИИ" corner in the (-,+)
     * quadrant.
     */
    public void doOntology2035LayoutBPositions(MultipleGraphModel model, double centralGravitation, double gravitation,
                                               LabelAdjustNodeDataProvider adjustLabelProvider, boolean withCut) {
        
        if (withCut) {
            doNoMoveConceptMapCutLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        } else {
            doNoMoveConceptMapLayout(model, centralGravitation, gravitation, adjustLabelProvider);
        }
        
        
        double rad = model.graph1.getRadius();
        
        List<Node> ontology2035Nodes = model.graph2.getNodesByType("Ontology2035");
        ontology2035Nodes.addAll(model.graph2.getNodesByType("Факт"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("RealFact"));
        ontology2035Nodes.addAll(model.graph2.getNodesByType("AddNode"));
        Graph.moveNodes(ontology2035Nodes, model.graph2, model.graph1, model.mainGraph);
        
        
        cornerLayoutB(model.graph1, "ПОЗИЦИИ", rad, -1, 1);
    }
    
    
    
    /**
     * x_sign and y_sign pick the quadrant and are passed as 1 or -1. If no node carries the label,
     * the method returns and changes nothing.
     */
    public static void cornerLayoutA(Graph graph, String name, double rad, int x_sign, int y_sign) {
        Node cornerNode = graph.getNodeByLabelEx(name);
        if (cornerNode == null) {
            return;
        }
        
        cornerNode.x = x_sign * rad;
        cornerNode.y = y_sign * rad;
        // Leaves the corner unfixed, even if an earlier step had set the flag.
        cornerNode.isFixed = false;
        
        // The tiers chain: real facts come only from this fact list and add nodes only from those
        // real facts, so nodes not reachable along this path are not repositioned.
        List<Node> factNodes = getFactNodes(cornerNode, graph);
        List<Node> realFactNodes = getRealFactNodes(factNodes, graph);
        List<Node> addNodeNodes = getAddNodeNodes(realFactNodes, graph);
        
        // Worked example with rad 100 and signs (-1,-1): facts go from (-100,-50) to (-50,-100),
        // real facts from (-100,-20) to (-20,-100), and add nodes from (-100,0) to (0,-100), each
        // segment nearer the origin than the last.
        moveNodesOnLine(factNodes, new Point2D.Double(x_sign * rad, y_sign * rad * 0.5), new Point2D.Double(x_sign * rad * 0.5, y_sign * rad));
        moveNodesOnLine(realFactNodes, new Point2D.Double(x_sign * rad, y_sign * rad * 0.2), new Point2D.Double(x_sign * rad * 0.2, y_sign * rad));
        moveNodesOnLine(addNodeNodes, new Point2D.Double(x_sign * rad, 0), new Point2D.Double(0, y_sign * rad));
    }
    
    public static void cornerLayoutB(Graph graph, String name, double rad, int x_sign, int y_sign) {
        Node cornerNode = graph.getNodeByLabelEx(name);
        if (cornerNode == null) {
            return;
        }
        
        // Worked example with rad 100 and signs (1,-1): the corner sits at (300,-300) and facts
        // span (300,-166) to (166,-300). Real facts span (300,-33) to (33,-300), and add nodes
        // span (300,100) to (-100,-300), so the last tier crosses the axes into the neighbouring
        // quadrants.
        cornerNode.x = x_sign * 3 * rad;
        cornerNode.y = y_sign * 3 * rad;
        cornerNode.isFixed = false;
        
        List<Node> factNodes = getFactNodes(cornerNode, graph);
        List<Node> realFactNodes = getRealFactNodes(factNodes, graph);
        List<Node> addNodeNodes = getAddNodeNodes(realFactNodes, graph);
        
        moveNodesOnLine(factNodes, new Point2D.Double(x_sign * 3 * rad, y_sign * rad * 1.66), new Point2D.Double(x_sign * rad * 1.66, y_sign * 3 * rad));
        moveNodesOnLine(realFactNodes, new Point2D.Double(x_sign * 3 * rad, y_sign * rad * 0.33), new Point2D.Double(x_sign * rad * 0.33, y_sign * 3 * rad));
        moveNodesOnLine(addNodeNodes, new Point2D.Double(x_sign * 3 * rad, y_sign * -1 * rad), new Point2D.Double(x_sign * -1 * rad, y_sign * 3 * rad));
    }
    
    public static List<Node> getFactNodes(Node ontologyNode, Graph graph) {
        // After the sort, the shortest label comes first and so lands nearest the segment's start
        // in moveNodesOnLine.
        List<Node> res = graph.getAdjacentNodesByType(ontologyNode, "Факт");
        
        // shortest labels first
        res.sort(new Comparator<Node>() {
            // Sorting is stable, so facts with equal label lengths keep the order returned by
            // getAdjacentNodesByType.
            @Override
            public int compare(Node node1, Node node2) {
                return Integer.compare(node1.getLabel().length(), node2.getLabel().length());
            }
        });
        
        return res;
    }
    
    public static List<Node> getRealFactNodes(List<Node> factNodes, Graph graph) {
        List<Node> res = new ArrayList<>();
        Set<Node> visitedNodes = new HashSet<>();
        for (Node factNode : factNodes) {
            List<Node> nodesDelta = graph.getAdjacentNodesByType(factNode, "RealFact");
    
            for (Node node : nodesDelta) {
                // Set.add returns false for a node already seen, so a real fact linked to several
                // facts appears once, at the place of the first fact in sorted order that reaches
                // it.
                if (visitedNodes.add(node)) {
                    res.add(node);
                }
            }
        }

        return res;
    }
    
    /**
     * Uses the same first-seen deduplication as getRealFactNodes, so add nodes follow the order of
     * the real facts that first reach them.
     */
    public static List<Node> getAddNodeNodes(List<Node> realFactNodes, Graph graph) {
        List<Node> res = new ArrayList<>();
        Set<Node> visitedNodes = new HashSet<>();
        for (Node realFactNode : realFactNodes) {
            List<Node> nodesDelta = graph.getAdjacentNodesByType(realFactNode, "AddNode");
        
            for (Node node : nodesDelta) {
                if (visitedNodes.add(node)) {
                    res.add(node);
                }
            }
        }
        
        return res;
    }
    
    // places each node at the middle of its equal share of the segment start-end
    public static void moveNodesOnLine(List<Node> nodes, Point2D start, Point2D end) {
        // n is taken inside the loop, so an empty list never divides by zero, and the division in
        // i / n is done in double, not integer, arithmetic.
        for (int i = 0; i < nodes.size(); ++i) {
            
            double n = nodes.size();
            // e equals (i + 0.5) / n, the fraction of the way from start to end. For 4 nodes the
            // fractions are 0.125, 0.375, 0.625 and 0.875, and a single node sits at the midpoint.
            double e = 0.5 / n + i / n;
            double s = 1 - e;
            
            nodes.get(i).x = s * start.getX() + e * end.getX();
            nodes.get(i).y = s * start.getY() + e * end.getY();
        }
    }
    
}
