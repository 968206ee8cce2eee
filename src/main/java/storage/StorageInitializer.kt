package storage

import managers.StorageManager

/**
 * Helper class that initializes the storage manager when constructed
 */
class StorageInitializer(storageManager: StorageManager) {

    /**
     * Initialization runs on construction, so creating an instance is enough.
     */
    init {
        storageManager.initialize()
    }
}
