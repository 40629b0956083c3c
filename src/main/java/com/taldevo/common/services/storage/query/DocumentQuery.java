/*
 * Builds a MediaStore selection string that matches document files by MIME type or by file name
 * ending, for each extension the provider supplies. After the first non-empty build, the result is
 * cached in the query field.
 */
package com.taldevo.common.services.storage.query;

import android.provider.MediaStore;

import com.taldevo.common.services.storage.utils.DocumentExtensionsProvider;
import com.taldevo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentQuery implements DocumentsQuerySelectionBuilder {
    private DocumentExtensionsProvider documentExtensionsProvider;
    private String query;

    public DocumentQuery(DocumentExtensionsProvider provider) {
        documentExtensionsProvider = provider;
    }

    @Override
    public String build() {
        // A cached non-empty string is returned as is, so later changes to the provider's
        // extensions are not picked up.
        if (!StringUtils.isNullOrEmpty(query)) {
            return query;
        }

        List<String> selectionRows = new ArrayList<>();
        // Each extension adds two clauses. For "pdf" they are mime_type='<its MIME type>' and
        // _data LIKE '%.pdf'. The %% in the format yields a literal %.
        for (String documentExtension : documentExtensionsProvider.getExtensions()) {

            //Get MimeType query
            String mimeTypeForExtension = documentExtensionsProvider.getMimeType(documentExtension);
            selectionRows.add(String.format("%s='%s'", MediaStore.Files.FileColumns.MIME_TYPE, mimeTypeForExtension));

            //Get filename query
            String query = String.format("%s LIKE '%%.%s'", MediaStore.Files.FileColumns.DATA, documentExtension);
            selectionRows.add(query);
        }

        //Merge selections into one, joined with OR
        StringBuilder queryBuilder = new StringBuilder();

        for (String selection : selectionRows) {
            // The " OR " separator goes only between clauses. With no extensions the result is an
            // empty string, and since that isn't treated as cached, it is rebuilt on each call.
            if (queryBuilder.length() != 0) {
                queryBuilder.append(" OR ");
            }
            queryBuilder.append(selection);
        }
        query = queryBuilder.toString();
        return query;
    }
}
