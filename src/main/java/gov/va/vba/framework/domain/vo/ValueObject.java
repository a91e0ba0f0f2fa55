package gov.va.vba.framework.domain.vo;

import java.io.Serializable;

/**
 * Base of the value objects: carries the id of the user they concern.
 */
public class ValueObject implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
