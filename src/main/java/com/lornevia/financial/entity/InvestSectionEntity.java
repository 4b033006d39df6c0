/*
 * Wraps InvestProductEntity values as section-list rows: one constructor builds a titled header
 * row, the other a content row.
 */
package com.lornevia.financial.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class InvestSectionEntity extends SectionEntity<InvestProductEntity> {

    public InvestSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public InvestSectionEntity(InvestProductEntity entity) {
        super(entity);
    }
}
