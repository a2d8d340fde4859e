/*
 * Builds a small two-part model, lays it out with Ontology2035Layout and prints the label, type
 * and position of each node graph1 holds afterwards. Four Concept nodes go into graph1, and each
 * corner label starts a four-node chain in graph2 that hangs off the "Укладка" node.
 */
package graphview;

import graphview.graph.Graph;
import graphview.graph.Node;
import graphview.layout.Ontology2035Layout;

import java.awt.Dimension;

public class Example {
    
    public static void main(String[] args) {
        MultipleGraphModel model = new MultipleGraphModel(new Graph(), new Graph(), new Graph());
        Node graph = model.addNode(model.graph1, "Граф", "Concept");
        Node layout = model.addNode(model.graph1, "Укладка", "Concept", graph);
        model.addNode(model.graph1, "Узел", "Concept", graph, layout);
        model.addNode(model.graph1, "Ребро", "Concept", graph);
        String[] corners = {"НАВЫКИ", "ИНСТРУМЕНТЫ", "ЗНАНИЯ", "ПОЗИЦИИ"};
        for (String corner : corners) {
            // The edge to layout lands only in mainGraph, since layout stands in graph1, not
            // graph2.
            Node cornerNode = model.addNode(model.graph2, corner, "Ontology2035", layout);
            Node fact = model.addNode(model.graph2, "Факт: " + corner.toLowerCase(), "Факт", cornerNode);
            Node realFact = model.addNode(model.graph2, "Пример: " + corner.toLowerCase(), "RealFact", fact);
            model.addNode(model.graph2, "Дополнение", "AddNode", realFact);
        }
        
        // Label boxes are estimated at 8 units per character of the label and 16 high.
        new Ontology2035Layout(new Configuration()).doOntology2035Layout(model, 0.01, 0.05,
                node -> new Dimension(8 * node.getLabel().length(), 16), false);
        
        for (Node node : model.graph1.nodes) {
            System.out.printf("%-22s %-12s %8.1f %8.1f%n", node.getLabel(), node.getType(), node.x, node.y);
        }
    }
}
