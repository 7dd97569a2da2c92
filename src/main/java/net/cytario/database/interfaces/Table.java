package net.cytario.database.interfaces;

import android.database.Cursor;

import java.util.List;

/**
 * Интерфейс таблицы с минимальным функционалом
 * <p>
 * Требования: Тип хранимых данных не повторяется в таблице
 *
 * @param <T> Тип хранимых данных
 */
public interface Table<T> {

    /**
     * Получить элементы
     *
     * @param query Запрос
     * @return Элементы
     */
    List<T> queryElements(final String query);

    /**
     * Посмотреть есть ли элементы
     *
     * @param selection Условие выборки
     * @return true - элементы существуют
     */
    boolean hasElements(final String selection);

    /**
     * Очистить таблицу
     *
     * @return Количество удалённых
     */
    int deleteElements();

    /**
     * Получить cursor
     *
     * @param selection Условие
     * @return Cursor
     */
    Cursor queryCursor(final String selection);
}
