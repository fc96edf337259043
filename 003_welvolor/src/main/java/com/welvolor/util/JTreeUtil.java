package com.welvolor.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree related utilities
 *
 * 
 */
public class JTreeUtil {
    
    /**
     * Select specific node in the tree
     * 
     * @param tree
     * @param node
     */
    public static void selectNode(JTree tree, TreeNode node) {
        if (tree != null) {
            // The selection is cleared even when node is null, so a null node leaves nothing
            // selected.
            tree.clearSelection();
        }
        TreePath treePath = getPath(node);
        if (treePath != null && tree != null) {
            tree.setSelectionPath(treePath);
            tree.scrollPathToVisible(treePath);
        }
    }
    
    /**
     * Get path from tree node
     * 
     * @param node
     * @return
     */
    public static TreePath getPath(TreeNode node) {
        if (node == null) {
            return null;
        }
        
        List<TreeNode> nodes = new ArrayList<>();
        TreeNode treeNode = node;
        while (treeNode != null) {
            nodes.add(treeNode);
            treeNode = treeNode.getParent();
        }
        if (nodes.size() == 0) {
            return null;
        } else {
            // Nodes are collected leaf first, then reversed so the path starts at the root: C
            // under B under A gives [A, B, C].
            Collections.reverse(nodes);
            return new TreePath(nodes.toArray());
        }
    }
    
    /**
     * Check if node is the parent of another node
     * 
     * @param node
     * @param anotherNode
     * @return
     */
    public static boolean isParentOf(TreeNode node, TreeNode anotherNode) {
        if (node == null || anotherNode == null) {
            return false;
        }
        TreeNode treeNode = anotherNode.getParent();
        // Starts from the parent, so a node is never its own parent. Any ancestor returns true,
        // not only the direct parent.
        while (treeNode != null) {
            if (treeNode == node) {
                return true;
            }
            treeNode = treeNode.getParent();
        }
        return false;
    }
}
