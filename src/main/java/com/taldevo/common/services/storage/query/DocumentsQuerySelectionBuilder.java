package com.taldevo.common.services.storage.query;

/**
 * Supplies the MediaStore selection that picks documents out of the files collection.
 */
public interface DocumentsQuerySelectionBuilder {
    String build();
}
